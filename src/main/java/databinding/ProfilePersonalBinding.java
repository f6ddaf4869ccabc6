/*
 * Binds the profile_personal layout, a LinearLayout with the edit-personal-data view and the
 * email, phone, birthdate title and birthdate texts. ProfileBinding hands it the included
 * section's root and inflate serves standalone use; both reach the constructor through bind. Every
 * field is looked up with require, so a built binding holds no nulls and the first absent id ends
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_personal layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfilePersonalBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView profileEditPersonalData;
    public final android.widget.TextView profilePersonalEmail;
    public final android.widget.TextView profilePersonalPhone;
    public final android.widget.TextView profilePersonalBirthdateTitle;
    public final android.widget.TextView profilePersonalBirthdate;

    private ProfilePersonalBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // The first missing id in this order is the one named in the NullPointerException, e.g.
        // profile_personal_phone when it and profile_personal_birthdate are both absent.
        profileEditPersonalData = require(root, R.id.profile_edit_personal_data);
        profilePersonalEmail = require(root, R.id.profile_personal_email);
        profilePersonalPhone = require(root, R.id.profile_personal_phone);
        profilePersonalBirthdateTitle = require(root, R.id.profile_personal_birthdate_title);
        profilePersonalBirthdate = require(root, R.id.profile_personal_birthdate);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfilePersonalBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.profile_personal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfilePersonalBinding bind(final View root) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ProfilePersonalBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
