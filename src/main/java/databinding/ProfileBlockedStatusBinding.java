/*
 * Binds the profile_blocked_status layout, a FrameLayout wrapping the blocked-status text. It is
 * built either by inflate or by ProfileBinding, which passes in the view it finds under
 * profile_blocked_status; both paths go through bind and the constructor's require.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_blocked_status layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileBlockedStatusBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.TextView profileBlockedStatusText;

    private ProfileBlockedStatusBinding(final android.widget.FrameLayout root) {
        rootView = root;
        // Throws NullPointerException with the resource name when the text is absent, so a
        // constructed binding never holds null here.
        profileBlockedStatusText = require(root, R.id.profile_blocked_status_text);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ProfileBlockedStatusBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.profile_blocked_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileBlockedStatusBinding bind(final View root) {
        // The cast throws ClassCastException when the given root is not a FrameLayout.
        return new ProfileBlockedStatusBinding((android.widget.FrameLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
