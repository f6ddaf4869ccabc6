/*
 * Binds the views of the reservation sheet layout. inflate inflates the layout without attaching
 * it, adds it to the parent when asked, then finds each child by id and hands all of them to the
 * constructor. The constructor only stores what it receives.
 */
package vehiclereservationsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the reservation sheet: the sheet, its texts and its two buttons. */
public final class VehicleGaldaVelSheetBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final LinearLayout bottomSheet;
    public final TextView reservationState;
    public final TextView reservationVehicle;
    public final TextView reservationReference;
    public final Button reservationStartTrip;
    public final Button reservationCancel;

    /**
     * The views arrive already found. The order of the parameters must match the order of the
     * arguments in inflate, because several of them share a type.
     */
    private VehicleGaldaVelSheetBinding(final CoordinatorLayout rootView, final LinearLayout bottomSheet, final TextView reservationState,
                                        final TextView reservationVehicle, final TextView reservationReference,
                                        final Button reservationStartTrip, final Button reservationCancel) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.reservationState = reservationState;
        this.reservationVehicle = reservationVehicle;
        this.reservationReference = reservationReference;
        this.reservationStartTrip = reservationStartTrip;
        this.reservationCancel = reservationCancel;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToRoot false the inflater returns the sheet's own root, which is needed for the
     * binding. Attaching is then done with addView when attachToParent is true.
     */
    public static VehicleGaldaVelSheetBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.vehicle_galda_vel_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a CoordinatorLayout, which also hosts the
        // bottom sheet behaviour that the fragment reads.
        return new VehicleGaldaVelSheetBinding(
                (CoordinatorLayout) root,
                ViewBindings.findChildViewById(root, R.id.bottomSheet),
                ViewBindings.findChildViewById(root, R.id.reservationState),
                ViewBindings.findChildViewById(root, R.id.reservationVehicle),
                ViewBindings.findChildViewById(root, R.id.reservationReference),
                ViewBindings.findChildViewById(root, R.id.reservationStartTrip),
                ViewBindings.findChildViewById(root, R.id.reservationCancel));
    }
}
