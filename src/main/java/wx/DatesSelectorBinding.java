/*
 * Gives typed access to the fragment_dates_selector layout: a LinearLayout root, a toolbar, four
 * EditTexts for the start and end date and time, and the availability button. inflate inflates the
 * layout unattached, optionally adds it to the parent, and passes the root to bind. bind uses
 * requireViewById, so a layout missing any of the six ids throws IllegalArgumentException at bind
 * time instead of leaving a null field.
 */
package wx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the booking dates selector: its toolbar, the start and end date and time fields and its button. */
public final class DatesSelectorBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to LinearLayout.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText startBookingDateView;
    public final EditText startBookingTimeView;
    public final EditText endBookingDateView;
    public final EditText endBookingTimeView;
    public final Button checkAvailabilityButton;

    private DatesSelectorBinding(LinearLayout rootView, Toolbar toolbar, EditText startBookingDateView,
                                 EditText startBookingTimeView, EditText endBookingDateView,
                                 EditText endBookingTimeView, Button checkAvailabilityButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.startBookingDateView = startBookingDateView;
        this.startBookingTimeView = startBookingTimeView;
        this.endBookingDateView = endBookingDateView;
        this.endBookingTimeView = endBookingTimeView;
        this.checkAvailabilityButton = checkAvailabilityButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DatesSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the root's layout params come from that parent.
        // parent may be null only when attachToParent is false, because it is dereferenced when
        // attaching.
        View root = inflater.inflate(R.layout.fragment_dates_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DatesSelectorBinding bind(View root) {
        // The target type of each requireViewById call is inferred from the constructor parameter
        // it fills, so a view of another class fails with ClassCastException. A root that is not a
        // LinearLayout fails the same way.
        return new DatesSelectorBinding((LinearLayout) root,
            root.requireViewById(R.id.dates_toolbar),
            root.requireViewById(R.id.start_booking_date),
            root.requireViewById(R.id.start_booking_time),
            root.requireViewById(R.id.end_booking_date),
            root.requireViewById(R.id.end_booking_time),
            root.requireViewById(R.id.check_availability_button));
    }
}
