/*
 * Inflates the ride_hailing_form layout and gives typed access to its stop fields, their icons and
 * clear icons, the time, date and passenger controls and the book button. The only way in is
 * inflate: it builds the view tree, adds it to the parent when asked, and then runs the private
 * constructor, which looks up every property once from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import seat.code.emobility.R

/** Binding for the ride-hailing form: the sheet, the stops with their icons and clear buttons, when, passengers, book. */
class RideHailingFormBinding private constructor(private val root: CoordinatorLayout) : ViewBinding {
    /**
     * Properties are resolved in declaration order while the constructor runs. requireViewById
     * throws when the layout has no view with the id, so an absent view fails at inflate time
     * rather than at first use.
     */
    val bottomSheetLayout: LinearLayout = root.requireViewById(R.id.bottomSheetLayout)
    val pickUpIcon: ImageView = root.requireViewById(R.id.pickUpIcon)
    val pickUpStop: TextInputEditText = root.requireViewById(R.id.pickUpStop)
    val pickupClear: ImageView = root.requireViewById(R.id.pickupClear)
    val pickUpLine: View = root.requireViewById(R.id.pickUpLine)
    val dropOffIcon: ImageView = root.requireViewById(R.id.dropOffIcon)
    val dropOffStop: TextInputEditText = root.requireViewById(R.id.dropOffStop)
    val dropoffClear: ImageView = root.requireViewById(R.id.dropoffClear)
    val buttonToggleGroup: MaterialButtonToggleGroup = root.requireViewById(R.id.buttonToggleGroup)
    val timeCard: MaterialCardView = root.requireViewById(R.id.timeCard)
    val whenTimeGroup: LinearLayout = root.requireViewById(R.id.whenTimeGroup)
    val timeSelected: TextInputEditText = root.requireViewById(R.id.timeSelected)
    val dateCard: MaterialCardView = root.requireViewById(R.id.dateCard)
    val fareOptionsArea: ImageView = root.requireViewById(R.id.fareOptionsArea)
    val passengersSelected: TextInputEditText = root.requireViewById(R.id.passengersSelected)
    val bookNowArea: ImageView = root.requireViewById(R.id.bookNowArea)
    val bookNow: Button = root.requireViewById(R.id.bookNow)

    override fun getRoot(): CoordinatorLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RideHailingFormBinding {
            // With attach set to false, inflate returns the layout's own root, which is what the
            // cast needs. Passing parent still lets its layout params apply. A root that is not a
            // CoordinatorLayout throws ClassCastException here.
            val root = inflater.inflate(R.layout.ride_hailing_form, parent, false) as CoordinatorLayout
            // With a null parent the root is built but never added, even when attachToParent is
            // true.
            if (attachToParent) parent?.addView(root)
            return RideHailingFormBinding(root)
        }
    }
}
