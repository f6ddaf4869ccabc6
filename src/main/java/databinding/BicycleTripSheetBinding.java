/*
 * Binds the bicycle_trip_sheet layout: bind finds each child view by id, and the private
 * constructor stores them in final fields, with the CoordinatorLayout root kept for getRoot.
 * inflate builds the view tree and hands it to bind.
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

/** Binding for the bicycle trip sheet: the sheet, its texts, energy, note and the trip's buttons. */
public final class BicycleTripSheetBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final ConstraintLayout bottomSheet;
    public final TextView title;
    public final TextView subtitle;
    /**
     * The layout must declare an EnergyTextView for this id, or passing the found view to the
     * constructor fails with ClassCastException.
     */
    public final EnergyTextView energy;
    public final TextView note;
    public final Button pauseTrip;
    public final Button unpauseTrip;
    public final Button finishTrip;

    private BicycleTripSheetBinding(final CoordinatorLayout rootView, final ConstraintLayout bottomSheet, final TextView title,
                                       final TextView subtitle, final EnergyTextView energy,
                                       final TextView note, final Button pauseTrip, final Button unpauseTrip, final Button finishTrip) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.title = title;
        this.subtitle = subtitle;
        this.energy = energy;
        this.note = note;
        this.pauseTrip = pauseTrip;
        this.unpauseTrip = unpauseTrip;
        this.finishTrip = finishTrip;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static BicycleTripSheetBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so that bind gets the inflated root itself; with attachToParent
        // true the root is then added to the parent, which must not be null.
        final View root = inflater.inflate(R.layout.bicycle_trip_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BicycleTripSheetBinding bind(final View rootView) {
        // findChildViewById returns null for an id it doesn't find, and nothing here checks, so a
        // view missing from the layout leaves its field null rather than failing the bind.
        return new BicycleTripSheetBinding(
                (CoordinatorLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.bottomSheet),
                ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.subtitle),
                ViewBindings.findChildViewById(rootView, R.id.energy),
                ViewBindings.findChildViewById(rootView, R.id.note),
                ViewBindings.findChildViewById(rootView, R.id.pauseTrip),
                ViewBindings.findChildViewById(rootView, R.id.unpauseTrip),
                ViewBindings.findChildViewById(rootView, R.id.finishTrip));
    }
}
