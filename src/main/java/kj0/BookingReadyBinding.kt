/*
 * A hand-written ViewBinding for the booking_ready_sheet layout. Every view is looked up once,
 * when the binding is built, with requireViewById, which throws if an id is absent, so a layout
 * missing any of these ids fails at inflation rather than on first use. The inflated root must be
 * a CoordinatorLayout or the cast in inflate throws.
 */
package kj0

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R
import seat.code.galnotec.core.view.widget.ExpectedArrivalTimeView
import seat.code.galnotec.core.view.widget.OriginDestinationView

/** Binding for the booking-ready sheet: the sheet, reference, countdown, plate, times, stops and the cancel button. */
class BookingReadyBinding private constructor(private val root: CoordinatorLayout) : ViewBinding {
    val bottomSheet: ConstraintLayout = root.requireViewById(R.id.bottomSheet)
    val referenceId: TextView = root.requireViewById(R.id.referenceId)
    val countdown: TextView = root.requireViewById(R.id.countdown)
    val selectingVehicleGroup: LinearLayout = root.requireViewById(R.id.selectingVehicleGroup)
    val licensePlate: TextView = root.requireViewById(R.id.licensePlate)
    val reservationStartTime: TextView = root.requireViewById(R.id.reservationStartTime)
    val expectedArrivalTimeProgressBar: ProgressBar = root.requireViewById(R.id.expectedArrivalTimeProgressBar)
    val expectedArrivalTime: ExpectedArrivalTimeView = root.requireViewById(R.id.expectedArrivalTime)
    val route: OriginDestinationView = root.requireViewById(R.id.route)
    val cancelBooking: Button = root.requireViewById(R.id.cancelBooking)

    override fun getRoot(): CoordinatorLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookingReadyBinding {
            // Inflating without attaching keeps the return value the sheet's own root; with
            // attachToRoot true, inflate would return the parent and the CoordinatorLayout cast
            // would fail.
            val root = inflater.inflate(R.layout.booking_ready_sheet, parent, false) as CoordinatorLayout
            // With attachToParent true but a null parent, nothing is added and the detached
            // binding is still returned.
            if (attachToParent) parent?.addView(root)
            return BookingReadyBinding(root)
        }
    }
}
