/*
 * Binds the profile_documents layout, a LinearLayout holding the document RecyclerView.
 * ProfileBinding passes in the included section's root and inflate covers standalone use; both
 * reach the constructor through bind, where require checks the single id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_documents layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileDocumentsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView profileDocumentList;

    private ProfileDocumentsBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // An absent id gives a NullPointerException with its resource name; a view of another
        // class under it fails the inferred RecyclerView cast.
        profileDocumentList = require(root, R.id.profile_document_list);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileDocumentsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.profile_documents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileDocumentsBinding bind(final View root) {
        // The root must be a LinearLayout, or this cast throws.
        return new ProfileDocumentsBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
