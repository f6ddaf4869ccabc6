/*
 * Binds the upload_documents_list layout: its root, a description text, a documents container and
 * the save and skip buttons. inflate inflates and optionally attaches, then bind casts the root.
 * The constructor resolves each child through require, so a returned binding never holds a null
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the upload_documents_list layout. Every view below is required, and bind() throws if one is missing.
 */
public final class FragmentUploadDocumentsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView description;
    public final android.widget.LinearLayout documentsContainer;
    public final android.widget.Button save;
    public final android.widget.Button skip;

    private FragmentUploadDocumentsBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // Lookups run in this order, so when several IDs are absent the exception names the first
        // one: description before documents_container, save and skip.
        description = require(root, R.id.description);
        documentsContainer = require(root, R.id.documents_container);
        save = require(root, R.id.save);
        skip = require(root, R.id.skip);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentUploadDocumentsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.upload_documents_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUploadDocumentsBinding bind(final View root) {
        return new FragmentUploadDocumentsBinding((android.widget.LinearLayout) root);
    }

    /**
     * Uses findViewById's generic return, so each caller gets its own field type. A missing ID
     * raises NullPointerException whose message carries the full resource name, such as
     * package:id/save.
     */
    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
