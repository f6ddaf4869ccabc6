/*
 * Inflates the fragment_upload_documents layout and looks up its four named views by id, failing
 * at once if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the fragment_upload_documents layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ActivityUploadDocumentsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView title;
    public final android.widget.TextView warning;
    public final android.widget.FrameLayout container;

    private ActivityUploadDocumentsBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // Each lookup goes through require, so the first missing id ends construction with a
        // NullPointerException naming that id's resource.
        toolbar = require(root, R.id.toolbar);
        title = require(root, R.id.title);
        warning = require(root, R.id.warning);
        container = require(root, R.id.container);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUploadDocumentsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed only for layout parameters, with attachToRoot false; when
        // attachToParent is true the root is added by hand, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_upload_documents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUploadDocumentsBinding bind(final View root) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityUploadDocumentsBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
