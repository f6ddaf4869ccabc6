/*
 * Holds the trip sheet layout's root and eight views inside it. These are the bottom sheet, the
 * booking's name, subtitle and note, the energy view, and the pause, unpause and finish buttons.
 * inflate builds the view tree and hands it to bind, which looks up each view once by id, so
 * screens read them as fields.
 */
package app.talnotor.tripsheet.databinding;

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

/** Binding for the kick-scooter trip sheet: the sheet, its texts, energy, note and the trip's buttons. */
public final class TripSheetBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final ConstraintLayout bottomSheet;
    public final TextView bookingName;
    public final TextView bookingSubtitle;
    public final EnergyTextView energy;
    public final TextView bookingNote;
    public final Button pauseTrip;
    public final Button unpauseTrip;
    public final Button finishTrip;

    private TripSheetBinding(final CoordinatorLayout rootView, final ConstraintLayout bottomSheet, final TextView bookingName,
                                       final TextView bookingSubtitle, final EnergyTextView energy,
                                       final TextView bookingNote, final Button pauseTrip, final Button unpauseTrip, final Button finishTrip) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.bookingName = bookingName;
        this.bookingSubtitle = bookingSubtitle;
        this.energy = energy;
        this.bookingNote = bookingNote;
        this.pauseTrip = pauseTrip;
        this.unpauseTrip = unpauseTrip;
        this.finishTrip = finishTrip;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static TripSheetBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params without attaching the view, and addView below does the
        // attaching. When attachToParent is true, parent must be non-null.
        final View root = inflater.inflate(R.layout.fragment_trip_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree inflated from this layout. The root must be a CoordinatorLayout, or
     * the cast throws ClassCastException.
     */
    public static TripSheetBinding bind(final View rootView) {
        // Each lookup gives null when no child has that id. Arguments must follow the
        // constructor's order, because the TextViews share a type and so do the three Buttons, so
        // a swap would still compile.
        return new TripSheetBinding(
                (CoordinatorLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.bottomSheet),
                ViewBindings.findChildViewById(rootView, R.id.bookingName),
                ViewBindings.findChildViewById(rootView, R.id.bookingSubtitle),
                ViewBindings.findChildViewById(rootView, R.id.energy),
                ViewBindings.findChildViewById(rootView, R.id.bookingNote),
                ViewBindings.findChildViewById(rootView, R.id.pauseTrip),
                ViewBindings.findChildViewById(rootView, R.id.unpauseTrip),
                ViewBindings.findChildViewById(rootView, R.id.finishTrip));
    }
}
