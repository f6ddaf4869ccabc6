/*
 * Binds the fragment_profile_error layout, a LinearLayout whose only required view is a
 * delete-button text. inflate goes through bind, and the constructor's require throws a
 * NullPointerException naming the resource if that view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the fragment_profile_error layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileErrorBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView profileDeleteButton;

    private ProfileErrorBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // Uses the same profile_delete_button id as ProfileBinding; the lookup is confined to this
        // root, so both layouts can carry it.
        profileDeleteButton = require(root, R.id.profile_delete_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileErrorBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflated against parent without attaching so the parent supplies layout params;
        // attaching, when asked, needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_profile_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileErrorBinding bind(final View root) {
        return new ProfileErrorBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
