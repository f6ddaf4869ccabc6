/*
 * Gives typed access to a booking edit form: a toolbar, a start section and an end section, a date
 * and a time field for each, and a button. inflate inflates the layout, attaches it when asked,
 * and hands the LinearLayout root to the private constructor. The constructor resolves all twelve
 * children by id. The fields are final and resolved once, so they keep pointing at the views
 * present at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import seat.code.emobility.R;

/** Binding for fragment_edit_booking: the booking's start and end fields and the save button. */
public final class EditBookingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final LinearLayout reservationStart;
    public final LinearLayout reservationEnd;
    /**
     * Each date or time value comes as a pair: the TextInputLayout wrapper, which shows the hint
     * and error state, and the TextInputEditText inside it, which holds the text.
     */
    public final TextInputLayout startBookingDateLayout;
    public final TextInputEditText startBookingDateView;
    public final TextInputLayout startBookingTimeLayout;
    public final TextInputEditText startBookingTimeView;
    public final TextInputLayout endBookingDateLayout;
    public final TextInputEditText endBookingDateView;
    public final TextInputLayout endBookingTimeLayout;
    public final TextInputEditText endBookingTimeView;
    public final Button checkAvailabilityButton;

    /**
     * Lookups search only below the root and never throw. Any id missing from the layout leaves
     * its field null, so anyone changing the layout must keep these ids.
     */
    private EditBookingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        this.reservationStart = ViewBindings.findChildViewById(rootView, R.id.reservation_start);
        this.reservationEnd = ViewBindings.findChildViewById(rootView, R.id.reservation_end);
        this.startBookingDateLayout = ViewBindings.findChildViewById(rootView, R.id.start_booking_date_layout);
        this.startBookingDateView = ViewBindings.findChildViewById(rootView, R.id.start_booking_date_view);
        this.startBookingTimeLayout = ViewBindings.findChildViewById(rootView, R.id.start_booking_time_layout);
        this.startBookingTimeView = ViewBindings.findChildViewById(rootView, R.id.start_booking_time_view);
        this.endBookingDateLayout = ViewBindings.findChildViewById(rootView, R.id.end_booking_date_layout);
        this.endBookingDateView = ViewBindings.findChildViewById(rootView, R.id.end_booking_date_view);
        this.endBookingTimeLayout = ViewBindings.findChildViewById(rootView, R.id.end_booking_time_layout);
        this.endBookingTimeView = ViewBindings.findChildViewById(rootView, R.id.end_booking_time_view);
        this.checkAvailabilityButton = ViewBindings.findChildViewById(rootView, R.id.check_availability_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EditBookingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the return value is the form's own root. parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_edit_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new EditBookingBinding((LinearLayout) root);
    }
}
