/*
 * Shows a list of bookings in a RecyclerView, each row with a title and date range from
 * BookingSummaryFactory, a formatted price and a static map image. Rows come from the adapter's
 * own list, which addBookings fills, and getItem and getItemCount are overridden to read that
 * list. Each view holder binds a row by position. It sets a click listener that reports the
 * booking's id and type, fills the text, loads the map, and hides the divider only on the first
 * row. The map provider and currency formatter are obtained from the injector through property
 * delegates keyed by type tokens.
 */
package app.bookings

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.Unreachable
import app.ui.extensions.loadPlaceholderImage
import bookings.R
import databinding.ItemBookingBinding
import di.instance
import formatter.CurrencyFormatter
import fragments.makeInvisible
import fragments.showView
import injection.injector
import map.marker2.ApiLocation
import maptools.StaticMapProvider
import model.Booking
import summary.BookingSummary
import summary.BookingSummaryFactory
import types.TypeReference
import types.TypeTokenDelegate
import types.typeToken

/**
 * Adapter for my bookings list.
 */
internal class BookingAdapter(
    private val onItemClicked: (String, String) -> Unit,
) : ListAdapter<Booking, BookingAdapter.BookingViewHolder>(BookingDiffCallback()) {

    /**
     * Backing list for getItemCount and getItem; it only grows, through addBookings.
     */
    private val bookings = ArrayList<Booking>()
    private val staticMapProvider: StaticMapProvider by instance(
        injector(),
        TypeTokenDelegate(
            typeToken(object : TypeReference<StaticMapProvider>() {}.superType),
            StaticMapProvider::class.java,
        ),
        null,
    )

    override fun getItemCount() = bookings.size

    /**
     * Appends without removing or deduplicating, so passing the same booking twice shows it twice;
     * every row is then rebound.
     */
    fun addBookings(bookings: List<Booking>) {
        this.bookings.addAll(bookings)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        return BookingViewHolder(
            ItemBookingBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    inner class BookingViewHolder(private val binding: ItemBookingBinding) : RecyclerView.ViewHolder(binding.root) {

        private val currencyFormatter: CurrencyFormatter by instance(
            injector(),
            TypeTokenDelegate(
                typeToken(object : TypeReference<CurrencyFormatter>() {}.superType),
                CurrencyFormatter::class.java,
            ),
            null,
        )

        fun bind(position: Int) {
            val booking = getItem(position)
            binding.finishedBookingItemView.setOnClickListener(
                object : View.OnClickListener {
                    private var lastClick = 0L
                    override fun onClick(view: View) {
                        // Ignores clicks that come within a second of the last handled one.
                        val current = SystemClock.elapsedRealtime()
                        // The window belongs to this listener instance, which each bind creates
                        // anew, so a rebind resets it; after a click handled at 0 ms, clicks at
                        // 500 and 1000 are dropped and one at 1001 is handled.
                        if (current - lastClick > 1000L) {
                            lastClick = SystemClock.elapsedRealtime()
                            onItemClicked.invoke(booking.id, booking.type)
                        }
                    }
                },
            )

            val summary = BookingSummaryFactory.create(booking.startDate, booking.endDate)

            binding.run {
                title.text = summary.title
                subtitle.text = formatSubtitle(summary)
                price.text = formatPrice(booking)
                bindMap(booking)
                // Only the row at position 0 has its divider hidden.
                if (position == 0) {
                    divider.makeInvisible()
                } else {
                    divider.showView()
                }
            }
        }

        private fun formatSubtitle(summary: BookingSummary): String {
            val begin = summary.begin
            val end = summary.end
            val remaining = summary.remaining

            // One extra takes the singular string, 2 up to Int.MAX_VALUE the plural, and 0 or a
            // negative count adds no suffix; for example, remaining 3 gives " (+ 3 " followed by
            // the plural text and ")".
            val remainingText = when {
                remaining == 1 -> " (+ ${summary.remaining} ${itemView.context.getString(R.string.booking_extra_one)})"
                remaining in 2..Int.MAX_VALUE -> " (+ ${summary.remaining} ${itemView.context.getString(R.string.booking_extra_other)})"
                else -> ""
            }

            return "${itemView.context.getString(R.string.booking_period, begin, end)} $remainingText"
        }

        private fun formatPrice(booking: Booking): String {
            val price = booking.price
            val currency = booking.currency

            // Both price and currency must be present; if either is null, the price text is empty.
            return when {
                price != null && currency != null -> {
                    currencyFormatter.format(price, currency)
                }
                else -> ""
            }
        }

        /**
         * Start and end locations take precedence; otherwise the pickup location is paired with
         * the drop-off location, and a booking with neither a full start-and-end pair nor a pickup
         * goes to Unreachable.report().
         */
        private fun bindMap(booking: Booking) = when {
            booking.startLocation != null && booking.endLocation != null -> {
                loadStaticMap(booking.startLocation!!, booking.endLocation!!)
            }
            booking.pickupLocation != null -> {
                loadStaticMap(booking.pickupLocation!!, booking.dropOffLocation)
            }
            else -> Unreachable.report()
        }

        private fun loadStaticMap(first: ApiLocation, second: ApiLocation) {
            val cornerRadius = binding.root.resources.getDimension(R.dimen.booking_map_corner_radius)
            // The requested image is always 327 by 164, whatever the view's real size.
            val imageUrl = staticMapProvider.buildUrl(
                /* location1 = */ first,
                /* location2 = */ second,
                /* width = */ 327,
                /* height = */ 164,
            )

            // The corner radius is a dimension in pixels, truncated to Int.
            binding.map.loadPlaceholderImage(
                url = imageUrl,
                roundedCornersRadius = cornerRadius.toInt(),
                placeholder = R.drawable.booking_map_placeholder,
            )
        }
    }

    override fun getItem(position: Int) = bookings[position]

    companion object
}
