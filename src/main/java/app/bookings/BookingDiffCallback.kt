/*
 * Tells DiffUtil how to compare bookings: item identity uses full equality of the Booking objects,
 * and content sameness compares only their ids.
 */
package app.bookings

import androidx.recyclerview.widget.DiffUtil
import model.Booking

internal class BookingDiffCallback : DiffUtil.ItemCallback<Booking>() {

    override fun areItemsTheSame(oldItem: Booking, newItem: Booking): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Booking, newItem: Booking): Boolean {
        return oldItem.id == newItem.id
    }
}
