/*
 * Binds an address form of four text fields and a save button under a LinearLayout root. Every
 * path ends in the constructor, whose require calls make each view mandatory. A successful bind
 * therefore guarantees that none of the fields is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the fragment_edit_profile_invoicing layout. Every view below is required, and bind() throws if one is missing.
 */
public final class EditProfileInvoicingBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.EditText street;
    public final android.widget.EditText floor;
    public final android.widget.EditText postalCode;
    public final android.widget.EditText city;
    public final android.widget.Button save;

    private EditProfileInvoicingBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // Fields are resolved from top to bottom. For example, with street present but floor
        // missing, construction stops at floor and the exception names that id.
        street = require(root, R.id.street);
        floor = require(root, R.id.floor);
        // The field name is camel case, while the id keeps the layout's underscore form.
        postalCode = require(root, R.id.postal_code);
        city = require(root, R.id.city);
        save = require(root, R.id.save);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static EditProfileInvoicingBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_edit_profile_invoicing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditProfileInvoicingBinding bind(final View root) {
        return new EditProfileInvoicingBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        // Searches the root and its descendants. The generic result is checked against the field's
        // type only when it is assigned.
        final T view = root.findViewById(id);
        if (view == null) {
            // getResourceName itself throws Resources.NotFoundException if the id is unknown to
            // the resources.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
