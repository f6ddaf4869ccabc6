/*
 * Binds the profile_invoicing layout, a LinearLayout with the invoicing title, an edit-address
 * view and the street, flat, postal code and city texts. ProfileBinding supplies the included
 * section's root, while inflate serves standalone use; both pass through bind into the
 * constructor. Each field is required, and the first absent id ends construction with a
 * NullPointerException carrying its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_invoicing layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileInvoicingBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView profileInvoicingTitle;
    public final android.widget.TextView profileEditAddress;
    public final android.widget.TextView profileInvoicingStreet;
    public final android.widget.TextView profileInvoicingFlat;
    public final android.widget.TextView profileInvoicingPostalCode;
    public final android.widget.TextView profileInvoicingCity;

    private ProfileInvoicingBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // Checks follow field order: if the flat and city views were both absent, the message
        // would name profile_invoicing_flat.
        profileInvoicingTitle = require(root, R.id.profile_invoicing_title);
        profileEditAddress = require(root, R.id.profile_edit_address);
        profileInvoicingStreet = require(root, R.id.profile_invoicing_street);
        profileInvoicingFlat = require(root, R.id.profile_invoicing_flat);
        profileInvoicingPostalCode = require(root, R.id.profile_invoicing_postal_code);
        profileInvoicingCity = require(root, R.id.profile_invoicing_city);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileInvoicingBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.profile_invoicing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileInvoicingBinding bind(final View root) {
        // Fails with ClassCastException for a root that is not a LinearLayout, before any view is
        // looked up.
        return new ProfileInvoicingBinding((android.widget.LinearLayout) root);
    }

    /**
     * Private to this class; the other profile bindings carry identical copies, so a change to the
     * message has to be made in each.
     */
    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
