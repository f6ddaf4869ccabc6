/*
 * Wraps an already inflated banner view. bind is the only entry point: it casts the root to
 * FrameLayout and finds the text view by ID.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for a home banner: its frame and its text. */
public final class HomeWarningBannerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView warningView;

    private HomeWarningBannerBinding(final FrameLayout rootView, final TextView warningView) {
        this.rootView = rootView;
        this.warningView = warningView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeWarningBannerBinding bind(final View rootView) {
        // The cast fails for any root that is not a FrameLayout. warningView is null if no child
        // has that ID.
        return new HomeWarningBannerBinding((FrameLayout) rootView, ViewBindings.findChildViewById(rootView, R.id.warningView));
    }
}
