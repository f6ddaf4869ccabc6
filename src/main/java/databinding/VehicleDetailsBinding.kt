/*
 * Inflates vehicle_details into a LinearLayout and looks up the model, licence plate, energy and
 * label views once at construction. It throws if any id is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R
import seat.code.galnotec.core.view.widget.EnergyTextView

/** Binding for a vehicle's details: model, licence plate, energy and label. */
class VehicleDetailsBinding private constructor(private val root: LinearLayout) : ViewBinding {
    val model: TextView = root.requireViewById<TextView>(R.id.vehicleModel)
    val licensePlate: TextView = root.requireViewById<TextView>(R.id.vehicleLicensePlate)
    val energy: EnergyTextView = root.requireViewById<EnergyTextView>(R.id.vehicleEnergy)
    val label: TextView = root.requireViewById<TextView>(R.id.vehicleLabel)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * Unlike the sheet binding, parent is non-null here, so attachToParent set to true always
         * adds the root. The inflater still receives parent so that its layout params apply.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): VehicleDetailsBinding {
            val root = inflater.inflate(R.layout.vehicle_details, parent, false) as LinearLayout
            if (attachToParent) parent.addView(root)
            return VehicleDetailsBinding(root)
        }
    }
}
