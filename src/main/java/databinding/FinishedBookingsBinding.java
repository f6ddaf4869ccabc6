/*
 * Binds a list screen's FrameLayout root holding a RecyclerView and two included states, empty and
 * loading. The constructor finds each included root by id and wraps it in its own binding. Callers
 * reach the empty button and the loading indicator through these nested fields.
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

/** Binding for fragment_finished_bookings: the finished bookings. */
public final class FinishedBookingsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView finishedBookings;
    public final BookingsEmptyBinding emptyView;
    public final BookingsLoadingBinding loadingView;

    private FinishedBookingsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.finishedBookings = ViewBindings.findChildViewById(rootView, R.id.finished_bookings);
        // The nested bind calls cast the found views, so the included empty root must be a
        // LinearLayout and the loading root a FrameLayout.
        this.emptyView = BookingsEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.empty_view));
        this.loadingView = BookingsLoadingBinding.bind(ViewBindings.findChildViewById(rootView, R.id.loading_view));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * inflate also ends here, so inflating a new view and binding an existing one run the same
     * lookups.
     */
    public static FinishedBookingsBinding bind(View root) {
        return new FinishedBookingsBinding((FrameLayout) root);
    }

    public static FinishedBookingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_finished_bookings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
