/*
 * Holds typed references to the profile loading layout's views. inflate creates the layout and
 * passes it to bind, which casts the root to LinearLayout and looks up each child by id, binding
 * the shimmer section as its own binding.
 */
package profilebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_loading layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileLoadingBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final ProfileLoadingShimmerBinding profileLoadingShimmer;
    public final android.widget.FrameLayout profileContainer;
    public final android.widget.TextView profileLoadingDeleteButton;

    private ProfileLoadingBinding(final android.widget.LinearLayout root) {
        rootView = root;
        // The view with this id must itself be the shimmer layout's LinearLayout root, since the
        // nested bind casts it.
        profileLoadingShimmer = ProfileLoadingShimmerBinding.bind(require(root, R.id.profile_loading_shimmer));
        profileContainer = require(root, R.id.profile_container);
        profileLoadingDeleteButton = require(root, R.id.profile_loading_delete_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileLoadingBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating against parent without attaching lets the root take its layout params from
        // parent; it is added by hand only when asked.
        final View root = inflater.inflate(R.layout.profile_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileLoadingBinding bind(final View root) {
        // A root that isn't a LinearLayout fails here with ClassCastException.
        return new ProfileLoadingBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
