/*
 * Wraps booking_active_sheet: inflate builds the layout, and the constructor then looks up each of
 * the seven child views once by id, so callers reach them as plain fields.
 */
package alvalin.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R
import seat.code.galnotec.core.view.widget.ExpectedArrivalTimeView
import seat.code.galnotec.core.view.widget.OriginDestinationView

/** Binding for the active ride's sheet: the sheet, the reference, times, stops, plate and the passengers' count. */
class BookingActiveSheetBinding private constructor(private val root: CoordinatorLayout) : ViewBinding {
    /**
     * requireViewById throws when the id is missing, so a layout lacking any of these views fails
     * as soon as the binding is built.
     */
    val bottomSheet: ConstraintLayout = root.requireViewById(R.id.bottomSheet)
    val referenceId: TextView = root.requireViewById(R.id.referenceId)
    val reservationTime: TextView = root.requireViewById(R.id.reservationTime)
    val expectedArrivalTime: ExpectedArrivalTimeView = root.requireViewById(R.id.expectedArrivalTime)
    val route: OriginDestinationView = root.requireViewById(R.id.route)
    val plateNumber: TextView = root.requireViewById(R.id.plateNumber)
    val etaMinutes: TextView = root.requireViewById(R.id.etaMinutes)

    override fun getRoot(): CoordinatorLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookingActiveSheetBinding {
            // Inflating against the parent without attaching still gives the root the parent's
            // layout params; the root is added only when asked to and when a parent exists.
            val root = inflater.inflate(R.layout.booking_active_sheet, parent, false) as CoordinatorLayout
            if (attachToParent) parent?.addView(root)
            return BookingActiveSheetBinding(root)
        }
    }
}
