/*
 * Binds a profile form of three text fields and a save button under a LinearLayout root. Both
 * inflate and bind reach the constructor, which resolves each child through require. A binding
 * therefore exists only when all four views are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the fragment_edit_profile layout. Every view below is required, and bind() throws if one is missing.
 */
public final class EditProfileBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.EditText name;
    public final android.widget.EditText surname;
    public final android.widget.EditText birthdate;
    public final android.widget.Button save;

    private EditProfileBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // Fields are resolved in declaration order, and the first missing id stops construction
        // with the exception thrown by require.
        name = require(root, R.id.name);
        surname = require(root, R.id.surname);
        birthdate = require(root, R.id.birthdate);
        save = require(root, R.id.save);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static EditProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditProfileBinding bind(final View root) {
        return new EditProfileBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        // findViewById also checks the root itself. The generic result is checked against the
        // field's type only when it is assigned, so a view of another class throws
        // ClassCastException in the constructor.
        final T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
