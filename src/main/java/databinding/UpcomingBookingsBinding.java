/*
 * Binds fragment_upcoming_bookings: a FrameLayout that holds the list of upcoming bookings and the
 * empty and loading states. Each state is an included layout wrapped in its own binding. inflate
 * adds the root to the parent when asked and then hands it to bind, which also accepts a view
 * inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import seat.code.emobility.R;

/** Binding for fragment_upcoming_bookings: the upcoming bookings. */
public final class UpcomingBookingsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView upcomingBookings;
    public final BookingsEmptyBinding emptyView;
    public final BookingsLoadingBinding loadingView;

    private UpcomingBookingsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.upcomingBookings = ViewBindings.findChildViewById(rootView, R.id.upcoming_bookings);
        // The included layouts are found by id under this root and each is handed to its own
        // binding's bind. The list, found the same way, stays null if its id is absent.
        this.emptyView = BookingsEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.empty_view));
        this.loadingView = BookingsLoadingBinding.bind(ViewBindings.findChildViewById(rootView, R.id.loading_view));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static UpcomingBookingsBinding bind(View root) {
        return new UpcomingBookingsBinding((FrameLayout) root);
    }

    public static UpcomingBookingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_upcoming_bookings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
