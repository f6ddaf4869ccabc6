/*
 * Lists upcoming bookings: setBookings copies the given list and redraws every row, and clear
 * empties the list the same way. Each row takes its title and period from BookingSummaryFactory
 * for the booking's start and end dates. A tap on a row hands the booking's id to the adapter's
 * onItemClicked.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBookingBinding
import model.Booking
import seat.code.emobility.R
import summary.BookingSummaryFactory

/** The upcoming bookings: each row shows the booking's day and period and opens the booking's detail on a tap. */
class UpcomingBookingsAdapter(private val onItemClicked: (String) -> Unit) : RecyclerView.Adapter<UpcomingBookingsAdapter.ViewHolder>() {
    private val bookings = ArrayList<Booking>()

    fun setBookings(bookings: List<Booking>) {
        this.bookings.clear()
        this.bookings.addAll(bookings)
        notifyDataSetChanged()
    }

    fun clear() = setBookings(emptyList())

    override fun getItemCount() = bookings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemBookingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(bookings[position])

    class ViewHolder(private val binding: ItemBookingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(booking: Booking) {
            val summary = BookingSummaryFactory.create(booking.startDate, booking.endDate)
            binding.title.text = summary.title
            binding.subtitle.text = itemView.context.getString(R.string.booking_period, summary.begin, summary.end)
            binding.price.text = booking.type
            binding.finishedBookingItemView.setOnClickListener { onItemClicked(booking.id) }
        }

        // ViewHolder is nested, not inner, so it reaches the callback through the adapter it is
        // bound to; this getter runs on each click rather than when the holder is built.
        private val onItemClicked get() = (bindingAdapter as UpcomingBookingsAdapter).onItemClicked
    }
}
