/*
 * Holds typed references to the profile loading screen's shimmer placeholders, one for the
 * personal section and one for the invoicing section. inflate builds the layout and passes it to
 * bind, and ProfileLoadingBinding also binds it from a view found in its own layout.
 */
package profilebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_loading_shimmer layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileLoadingShimmerBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.facebook.shimmer.ShimmerFrameLayout profileLoadingPersonalShimmer;
    public final com.facebook.shimmer.ShimmerFrameLayout profileLoadingInvoicingShimmer;

    private ProfileLoadingShimmerBinding(final android.widget.LinearLayout root) {
        rootView = root;
        profileLoadingPersonalShimmer = require(root, R.id.profile_loading_personal_shimmer);
        profileLoadingInvoicingShimmer = require(root, R.id.profile_loading_invoicing_shimmer);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileLoadingShimmerBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflated with parent for its layout params but not attached; attachToParent alone
        // decides whether it is added.
        final View root = inflater.inflate(R.layout.profile_loading_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileLoadingShimmerBinding bind(final View root) {
        // The root must be a LinearLayout, or the cast throws.
        return new ProfileLoadingShimmerBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        // findViewById searches the root and its descendants; a missing id ends construction with
        // the exception below, which names the resource entry.
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
