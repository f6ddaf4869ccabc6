/*
 * Exposes three string resource ids as Int fields named after their resources.
 */
package booking.model

import seat.code.emobility.R

/** The estimate card's string resources. */
object BookingStrings {
    val total_included_distance = R.string.total_included_distance
    val estimated_price = R.string.estimated_price
    val booking_details = R.string.booking_details
}
