/*
 * Holds direct references to the toolbar layout's views, looked up once when the layout is
 * inflated.
 */
package booking.toolbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the trip's toolbar: the menu button and the trip's state and time. */
public final class BookingToolbarBinding implements ViewBinding {
    /**
     * The inflated layout's root, which getRoot returns.
     */
    private final LinearLayout rootView;
    public final ImageButton menu;
    public final LinearLayout trip;
    public final TextView tripState;
    public final TextView tripTime;

    /**
     * Private, so instances come only from inflate.
     */
    private BookingToolbarBinding(final LinearLayout rootView, final ImageButton menu, final LinearLayout trip, final TextView tripState,
                                  final TextView tripTime) {
        this.rootView = rootView;
        this.menu = menu;
        this.trip = trip;
        this.tripState = tripState;
        this.tripTime = tripTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and adds the view afterwards, so root is always the layout's own
     * LinearLayout and never the parent that an attaching inflate would return.
     */
    public static BookingToolbarBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.booking_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root cast and each id lookup assume that booking_toolbar has a LinearLayout root
        // holding views with these four ids and types.
        return new BookingToolbarBinding(
                (LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.menu),
                ViewBindings.findChildViewById(root, R.id.trip),
                ViewBindings.findChildViewById(root, R.id.tripState),
                ViewBindings.findChildViewById(root, R.id.tripTime));
    }
}
