/*
 * Binds the vehicle selection layout to typed fields. inflate creates the CoordinatorLayout root,
 * and each child is looked up by id once when the binding is built; getRoot hands back that same
 * root.
 */
package stations.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** Binding for the vehicle selection sheet: the station's header, details toggle, home-station check and vehicle list. */
class VehicleSelectionBinding private constructor(private val root: CoordinatorLayout) : ViewBinding {
    /**
     * Every lookup uses requireViewById, so building the binding throws at once when the inflated
     * layout lacks one of these ids.
     */
    val bottomSheetContainer: ConstraintLayout = root.requireViewById<ConstraintLayout>(R.id.bottomSheetContainer)
    val picture: ImageView = root.requireViewById<ImageView>(R.id.picture)
    val title: TextView = root.requireViewById<TextView>(R.id.title)
    val subtitle: TextView = root.requireViewById<TextView>(R.id.subtitle)
    val availability: TextView = root.requireViewById<TextView>(R.id.availability)
    val additionalDetailsClickable: TextView = root.requireViewById<TextView>(R.id.additionalDetailsClickable)
    val additionalDetails: TextView = root.requireViewById<TextView>(R.id.additionalDetails)
    val homeStationCheck: CheckBox = root.requireViewById<CheckBox>(R.id.homeStationCheck)
    val vehiclesContent: LinearLayout = root.requireViewById<LinearLayout>(R.id.vehiclesContent)
    val vehicleList: RecyclerView = root.requireViewById<RecyclerView>(R.id.vehicleList)
    val emptyState: TextView = root.requireViewById<TextView>(R.id.emptyState)
    val selectVehicle: Button = root.requireViewById<Button>(R.id.selectVehicle)

    override fun getRoot(): CoordinatorLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VehicleSelectionBinding {
            // Inflated with attachToParent false so the returned view is the layout root, cast to
            // CoordinatorLayout; the cast throws if the layout's root differs.
            val root = inflater.inflate(R.layout.fragment_vehicle_selection, parent, false) as CoordinatorLayout
            // The parent gets the root only on request; a null parent with attachToParent true
            // simply skips attaching.
            if (attachToParent) parent?.addView(root)
            return VehicleSelectionBinding(root)
        }
    }
}
