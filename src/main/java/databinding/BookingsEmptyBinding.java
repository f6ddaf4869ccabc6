/*
 * Binds an empty-state layout with a LinearLayout root and one button. inflate creates the view
 * and optionally attaches it, then hands it to bind. FinishedBookingsBinding also calls bind for
 * the empty view it includes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import seat.code.emobility.R;

/** Binding for bookings_empty: the lists' empty state and its way to the map. */
public final class BookingsEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button showMap;

    private BookingsEmptyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.showMap = ViewBindings.findChildViewById(rootView, R.id.show_map);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast throws ClassCastException for any root that is not a LinearLayout.
     */
    public static BookingsEmptyBinding bind(View root) {
        return new BookingsEmptyBinding((LinearLayout) root);
    }

    public static BookingsEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bookings_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both entry points share this path, so an inflated view and an included view get the same
        // lookup.
        return bind(root);
    }
}
