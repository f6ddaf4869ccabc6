/*
 * Gives typed access to a sheet layout whose CoordinatorLayout root holds a LinearLayout sheet,
 * three text views, a progress bar and a button. inflate is the only way to build it. It inflates
 * the layout, attaches it to the parent if asked, then looks up each child once and passes them
 * all to the private constructor. The fields are final, so they keep the views found at that
 * moment for the life of the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the preparation sheet: the sheet, its texts, the progress and the cancel button. */
public final class BookingPreparationSheetBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final LinearLayout bottomSheet;
    public final TextView name;
    public final TextView address;
    public final TextView time;
    public final ProgressBar progress;
    public final Button cancelBooking;

    private BookingPreparationSheetBinding(final CoordinatorLayout rootView, final LinearLayout bottomSheet, final TextView name,
                                           final TextView address, final TextView time, final ProgressBar progress, final Button cancelBooking) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.name = name;
        this.address = address;
        this.time = time;
        this.progress = progress;
        this.cancelBooking = cancelBooking;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static BookingPreparationSheetBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false still uses the parent for the root's layout params.
        // It also returns the inflated root itself rather than the parent, and the cast below
        // needs that root; attaching is then done by hand.
        final View root = inflater.inflate(R.layout.booking_preparation_sheet, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // Each lookup searches below the root and never throws, so a child whose id is missing
        // from the layout gives a null field rather than an error.
        return new BookingPreparationSheetBinding(
                (CoordinatorLayout) root,
                ViewBindings.findChildViewById(root, R.id.bottomSheet),
                ViewBindings.findChildViewById(root, R.id.name),
                ViewBindings.findChildViewById(root, R.id.address),
                ViewBindings.findChildViewById(root, R.id.time),
                ViewBindings.findChildViewById(root, R.id.progress),
                ViewBindings.findChildViewById(root, R.id.cancelBooking));
    }
}
