/*
 * Binds the motorcycle trip sheet. The CoordinatorLayout root contains a ConstraintLayout bottom
 * sheet, texts for plate, booking reference, model and a message, an EnergyTextView for energy,
 * and pause, unpause and finish buttons. inflate inflates and optionally attaches, then calls
 * bind. bind resolves all nine children and passes them positionally to the constructor, which
 * only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;
import seat.code.galnotec.core.view.widget.EnergyTextView;

/** Binding for the motorcycle trip sheet: the sheet, its texts, energy and the trip's buttons. */
public final class MotorcycleTripSheetBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final ConstraintLayout bottomSheet;
    public final TextView plate;
    public final TextView bookingReference;
    public final TextView motorcycleModel;
    public final EnergyTextView energy;
    public final TextView message;
    public final Button pauseTrip;
    public final Button unpauseTrip;
    public final Button finishTrip;

    /**
     * Many parameters share a type: four TextViews and three Buttons. The argument order in bind
     * must match this list exactly. Swapping plate and bookingReference, or pauseTrip and
     * unpauseTrip, would compile and silently bind the wrong views.
     */
    private MotorcycleTripSheetBinding(final CoordinatorLayout rootView, final ConstraintLayout bottomSheet, final TextView plate,
                                       final TextView bookingReference, final TextView motorcycleModel, final EnergyTextView energy,
                                       final TextView message, final Button pauseTrip, final Button unpauseTrip, final Button finishTrip) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.plate = plate;
        this.bookingReference = bookingReference;
        this.motorcycleModel = motorcycleModel;
        this.energy = energy;
        this.message = message;
        this.pauseTrip = pauseTrip;
        this.unpauseTrip = unpauseTrip;
        this.finishTrip = finishTrip;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static MotorcycleTripSheetBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_motorcycle_trip_sheet, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            // Otherwise the parent only supplies layout parameters.
            parent.addView(root);
        }
        return bind(root);
    }

    public static MotorcycleTripSheetBinding bind(final View rootView) {
        // Each findChildViewById call takes its return type from the matching constructor
        // parameter. An absent ID passes null, and a view of a different type fails with
        // ClassCastException during this call. The root cast fails unless the layout root is a
        // CoordinatorLayout.
        return new MotorcycleTripSheetBinding(
                (CoordinatorLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.bottomSheet),
                ViewBindings.findChildViewById(rootView, R.id.plate),
                ViewBindings.findChildViewById(rootView, R.id.bookingReference),
                ViewBindings.findChildViewById(rootView, R.id.motorcycleModel),
                ViewBindings.findChildViewById(rootView, R.id.energy),
                ViewBindings.findChildViewById(rootView, R.id.message),
                ViewBindings.findChildViewById(rootView, R.id.pauseTrip),
                ViewBindings.findChildViewById(rootView, R.id.unpauseTrip),
                ViewBindings.findChildViewById(rootView, R.id.finishTrip));
    }
}
