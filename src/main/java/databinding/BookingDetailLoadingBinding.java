/*
 * Holds the views of a loading placeholder: a FrameLayout root and the shimmer child found under
 * it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;
import shimmer.ShimmerLayout;

/** Binding for booking_detail_loading: the detail's placeholder and its shimmer. */
public final class BookingDetailLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ShimmerLayout shimmer;

    private BookingDetailLoadingBinding(FrameLayout rootView, ShimmerLayout shimmer) {
        this.rootView = rootView;
        this.shimmer = shimmer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BookingDetailLoadingBinding bind(View root) {
        // The root is cast to FrameLayout, so any other root type throws ClassCastException. The
        // shimmer field is null when no view below the root has the shimmer id, because
        // findChildViewById returns null in that case.
        return new BookingDetailLoadingBinding((FrameLayout) root, ViewBindings.findChildViewById(root, R.id.shimmer));
    }
}
