package stations.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import seat.code.emobility.R
import station.VehicleItem

/**
 * The vehicles of a station, one row each (model, plate, charge); a tap hands the vehicle to [onVehiclePressed]
 * and the selected one is highlighted. [addFilterPanels] is kept for the list's filter panels, which the app's
 * vehicle selection doesn't add.
 */
class VehicleSelectionAdapter(
    private val onVehiclePressed: (VehicleItem) -> Unit,
    private val addFilterPanels: Boolean,
) : RecyclerView.Adapter<VehicleSelectionAdapter.Row>() {

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    private var vehicles: List<VehicleItem> = emptyList()

    val selectedVehicle: VehicleItem? get() = vehicles.firstOrNull { it.isSelected }

    fun updateVehicles(vehicles: List<VehicleItem>) {
        val selectedId = selectedVehicle?.id
        this.vehicles = vehicles.map { it.copy(isSelected = it.id == selectedId) }
        notifyDataSetChanged()
    }

    fun selectVehicle(vehicleId: String) {
        vehicles = vehicles.map { it.copy(isSelected = it.id == vehicleId) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = vehicles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        val vehicle = vehicles[position]
        holder.text.text = holder.text.context.getString(R.string.vehicle_selection_item, vehicle.model, vehicle.licensePlate, vehicle.gauge)
        holder.text.setBackgroundColor(
            if (vehicle.isSelected) ResourcesCompat.getColor(holder.text.resources, R.color.vehicle_selection_selected, null) else 0,
        )
        holder.text.setOnClickListener { onVehiclePressed(vehicle) }
    }
}
