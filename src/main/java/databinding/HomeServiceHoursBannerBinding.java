/*
 * Wraps an already inflated service hours banner. There is no inflate, so callers pass an existing
 * view to bind, which casts it and finds the link by ID.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the home's service hours banner: its frame and the link to the service hours. */
public final class HomeServiceHoursBannerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView openServiceHours;

    private HomeServiceHoursBannerBinding(final LinearLayout rootView, final TextView openServiceHours) {
        this.rootView = rootView;
        this.openServiceHours = openServiceHours;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeServiceHoursBannerBinding bind(final View rootView) {
        // findChildViewById returns null when no child carries openServiceHours. The cast throws
        // ClassCastException unless the root is a LinearLayout.
        return new HomeServiceHoursBannerBinding((LinearLayout) rootView, ViewBindings.findChildViewById(rootView, R.id.openServiceHours));
    }
}
