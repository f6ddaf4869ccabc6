/*
 * Binds the views of the car trip sheet layout. inflate inflates the layout without attaching it,
 * adds it to the parent if asked, and passes the root to the constructor, which looks up each
 * child by its id. ActiveSearch groups the search notice's row and its message, so callers reach
 * both through one field.
 */
package v10;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import car.tripsheet.ui.CarGaugeView;
import seat.code.emobility.R;

/** Binding for the car trip sheet: the sheet, the car's search notice, its texts, gauge and buttons. */
public final class CarTripSheetBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final LinearLayout bottomSheet;
    public final ActiveSearch activeSearch;
    public final TextView bookingReference;
    public final TextView model;
    public final TextView vehicleName;
    public final CarGaugeView gauge;
    public final Button unlockCar;
    public final Button lockCar;
    public final Button finishBooking;

    /** The search notice: its row and its message. */
    public static final class ActiveSearch {
        public final LinearLayout root;
        public final TextView message;

        ActiveSearch(final LinearLayout root, final TextView message) {
            this.root = root;
            this.message = message;
        }

        public LinearLayout getRoot() {
            return root;
        }
    }

    /**
     * Each view is found under the root by its id in fragment_car_trip_sheet. The notice's row and
     * its message come from two separate ids.
     */
    private CarTripSheetBinding(final CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.bottomSheet = ViewBindings.findChildViewById(rootView, R.id.bottomSheet);
        this.activeSearch = new ActiveSearch(ViewBindings.findChildViewById(rootView, R.id.activeSearch),
                ViewBindings.findChildViewById(rootView, R.id.activeSearchMessage));
        this.bookingReference = ViewBindings.findChildViewById(rootView, R.id.bookingReference);
        this.model = ViewBindings.findChildViewById(rootView, R.id.model);
        this.vehicleName = ViewBindings.findChildViewById(rootView, R.id.vehicleName);
        this.gauge = ViewBindings.findChildViewById(rootView, R.id.gauge);
        this.unlockCar = ViewBindings.findChildViewById(rootView, R.id.unlockCar);
        this.lockCar = ViewBindings.findChildViewById(rootView, R.id.lockCar);
        this.finishBooking = ViewBindings.findChildViewById(rootView, R.id.finishBooking);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is called with attachToRoot false, so it returns the layout's own root rather
     * than the parent. The root is then added to the parent by hand when attachToParent is true.
     */
    public static CarTripSheetBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_car_trip_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return new CarTripSheetBinding((CoordinatorLayout) root);
    }
}
