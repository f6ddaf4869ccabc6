/*
 * Hosts the booking detail fragment, giving it a booking id taken from an intent extra or else
 * from the URL-decoded bookingId query parameter, and an isFinishBooking flag read from the query.
 */
package seat.code.galnotec.booking.detail.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class BookingDetailActivity : BaseActivity() {

    override fun createFragment(): Fragment =
        BookingDetailFragment.create(readBookingId(), readIsFinishBooking())

    private fun readBookingId(): String {
        return intent.getStringExtra("extra:bookingId")
            ?: intent.data?.getQueryParameter("bookingId")?.let {
                URLDecoder.decode(it, StandardCharsets.UTF_8.name())
            } ?: throw IllegalArgumentException("The booking id argument must not be null.")
    }

    private fun readIsFinishBooking(): Boolean {
        // String.toBoolean gives true only for a case-insensitive "true", so any other value, or a
        // missing parameter or data URI, yields false.
        return intent?.data?.getQueryParameter("isFinishBooking")?.toBoolean() ?: false
    }
}
