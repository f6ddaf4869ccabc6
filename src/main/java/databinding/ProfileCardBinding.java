/*
 * Binds the profile_card layout, a LinearLayout with the card text, its status and an edit-card
 * view, all TextViews. ProfileBinding hands it the included section's root; inflate is the
 * standalone path, and both reach the constructor through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_card layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileCardBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView profileCard;
    public final android.widget.TextView profileCardStatus;
    public final android.widget.TextView profileEditCard;

    private ProfileCardBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // Lookups run in this order, and the first absent id ends construction with a
        // NullPointerException carrying its resource name.
        profileCard = require(root, R.id.profile_card);
        profileCardStatus = require(root, R.id.profile_card_status);
        profileEditCard = require(root, R.id.profile_edit_card);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileCardBinding bind(final View root) {
        return new ProfileCardBinding((android.widget.LinearLayout) root);
    }

    /**
     * T is inferred from the receiving field, so a view that is present but not a TextView fails
     * with ClassCastException in the constructor.
     */
    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
