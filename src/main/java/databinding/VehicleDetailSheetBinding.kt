/*
 * Inflates vehicle_detail_sheet and exposes the sheet, the vehicle picture, the VehicleDetailsView
 * and the book, navigate and directions buttons. Only inflate reaches the constructor. Each
 * property is a requireViewById lookup that throws when its id is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R
import seat.code.galnotec.core.view.widget.VehicleDetailsView

/** Binding for the vehicle detail sheet: the sheet, the vehicle's picture and details, and its three buttons. */
class VehicleDetailSheetBinding private constructor(private val root: CoordinatorLayout) : ViewBinding {
    val sheet: LinearLayout = root.requireViewById<LinearLayout>(R.id.vehicleSheet)
    val picture: ImageView = root.requireViewById<ImageView>(R.id.vehiclePicture)
    val vehicleDetails: VehicleDetailsView = root.requireViewById<VehicleDetailsView>(R.id.vehicleDetails)
    val bookNow: Button = root.requireViewById<Button>(R.id.vehicleBookNow)
    val navigateTo: Button = root.requireViewById<Button>(R.id.vehicleNavigateTo)
    val directions: Button = root.requireViewById<Button>(R.id.vehicleDirections)

    override fun getRoot(): CoordinatorLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VehicleDetailSheetBinding {
            // The root must be a CoordinatorLayout or the cast throws. With a null parent nothing
            // is attached, even if attachToParent is true.
            val root = inflater.inflate(R.layout.vehicle_detail_sheet, parent, false) as CoordinatorLayout
            if (attachToParent) parent?.addView(root)
            return VehicleDetailSheetBinding(root)
        }
    }
}
