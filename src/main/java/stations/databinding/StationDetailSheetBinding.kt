/*
 * Binds the station detail sheet layout to typed fields. inflate creates the CoordinatorLayout
 * root, and building the binding looks up each child by id once, so callers use these fields
 * instead of repeated lookups.
 */
package stations.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** Binding for the station detail sheet: the sheet, the station's picture and texts, a notice, a spinner, its buttons. */
class StationDetailSheetBinding private constructor(private val root: CoordinatorLayout) : ViewBinding {
    /**
     * requireViewById throws if the id is absent from the layout, so a missing view fails when the
     * binding is built rather than later as a null.
     */
    val stationSheet: LinearLayout = root.requireViewById<LinearLayout>(R.id.stationSheet)
    val stationPicture: ImageView = root.requireViewById<ImageView>(R.id.stationPicture)
    val stationName: TextView = root.requireViewById<TextView>(R.id.stationName)
    val stationAddress: TextView = root.requireViewById<TextView>(R.id.stationAddress)
    val stationVehicles: TextView = root.requireViewById<TextView>(R.id.stationVehicles)
    val stationDetails: TextView = root.requireViewById<TextView>(R.id.stationDetails)
    val stationNotice: TextView = root.requireViewById<TextView>(R.id.stationNotice)
    val stationProgress: ProgressBar = root.requireViewById<ProgressBar>(R.id.stationProgress)
    val stationProceed: Button = root.requireViewById<Button>(R.id.stationProceed)
    val stationAgenda: Button = root.requireViewById<Button>(R.id.stationAgenda)
    val stationNavigate: Button = root.requireViewById<Button>(R.id.stationNavigate)

    override fun getRoot(): CoordinatorLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StationDetailSheetBinding {
            // Inflated with attachToParent false so the returned view is the root itself, cast to
            // CoordinatorLayout; the cast throws if the layout's root is another type.
            val root = inflater.inflate(R.layout.station_detail_sheet, parent, false) as CoordinatorLayout
            // Attaching happens afterwards, by hand, only on request and only when a parent
            // exists.
            if (attachToParent) parent?.addView(root)
            return StationDetailSheetBinding(root)
        }
    }
}
