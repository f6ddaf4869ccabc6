/*
 * Binds a layout whose root is itself a shimmer frame and which exposes no children. The
 * one-argument inflate passes no parent and no attach. The three-argument form funnels into bind,
 * which checks for null before casting.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the card_loading layout. */
public final class CardLoadingBinding implements ViewBinding {
    private final com.facebook.shimmer.ShimmerFrameLayout rootView;

    private CardLoadingBinding(final com.facebook.shimmer.ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public com.facebook.shimmer.ShimmerFrameLayout getRoot() {
        return rootView;
    }

    public static CardLoadingBinding inflate(final LayoutInflater inflater) {
        // With a null parent the root takes no layout params from a parent. Because attach is
        // false, the parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    public static CardLoadingBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.card_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardLoadingBinding bind(final View rootView) {
        // A Java cast accepts null, so this explicit check makes a null root fail at once with a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CardLoadingBinding((com.facebook.shimmer.ShimmerFrameLayout) rootView);
    }
}
