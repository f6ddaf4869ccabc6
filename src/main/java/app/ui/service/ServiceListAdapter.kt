/*
 * Shows mobility services in a RecyclerView, each row displaying the service name and reporting
 * taps to the callback passed in. Lists arrive through submitServices and are diffed by
 * ServiceDiffCallback: rows match by serviceId and are redrawn when the old and new objects are
 * not equal. A tap resolves its item from the holder's current adapter position at click time, not
 * from the position it was bound with.
 */
package app.ui.service

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.service.databinding.ServiceItemBinding
import mobility.service.MobilityService

class ServiceListAdapter(
    private val userServiceSelected: (mobilityService: MobilityService) -> Unit
) : ListAdapter<MobilityService, ServiceListAdapter.ServiceViewHolder>(ServiceDiffCallback()) {

    inner class ServiceViewHolder(private val binding: ServiceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.serviceName.text = getItemAt(position).name
        }
    }

    private fun getItemAt(position: Int): MobilityService {
        return getItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val itemBinding =
            ServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServiceViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        // Clicks within one second of the last accepted click are ignored
        var lastClickTime = 0L
        // The timestamp lives in this listener's closure, so each rebind of the holder starts
        // again from zero and its first click is always accepted.
        holder.itemView.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                val currentPosition = holder.adapterPosition
                // Taps on a row with no current adapter position are dropped.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    userServiceSelected(getItemAt(currentPosition))
                }
            }
        }
        holder.bind(position)
    }

    fun submitServices(data: List<MobilityService>) {
        submitList(data)
    }

    class ServiceDiffCallback : DiffUtil.ItemCallback<MobilityService>() {
        override fun areItemsTheSame(oldItem: MobilityService, newItem: MobilityService): Boolean {
            return oldItem.serviceId == newItem.serviceId
        }

        override fun areContentsTheSame(
            oldItem: MobilityService,
            newItem: MobilityService
        ): Boolean {
            return oldItem == newItem
        }
    }

}
