/*
 * Ties the upload_single_document layout to typed fields: inflate() builds the view tree and hands
 * it to bind(), which casts the root to LinearLayout and looks up the toolbar, the type label and
 * the documents container through require().
 */
package documentsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the upload_single_document layout. Every view below is required, and bind() throws if one is missing.
 */
public final class UploadSingleDocumentBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView documentTypeLabel;
    public final android.widget.FrameLayout documents;

    private UploadSingleDocumentBinding(final android.widget.LinearLayout root) {
        rootView = root;
        toolbar = require(root, R.id.toolbar);
        documentTypeLabel = require(root, R.id.document_type_label);
        documents = require(root, R.id.documents);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static UploadSingleDocumentBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with false returns the new root itself rather than the parent; with
        // attachToParent true, parent must not be null.
        final View root = inflater.inflate(R.layout.upload_single_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UploadSingleDocumentBinding bind(final View root) {
        // A root that is not a LinearLayout fails here with ClassCastException before any lookup.
        return new UploadSingleDocumentBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        // T is inferred from the field being assigned, so a view of the wrong type fails with
        // ClassCastException in the constructor.
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
