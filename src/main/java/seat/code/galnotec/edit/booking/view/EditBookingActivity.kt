/*
 * Hosts BookingEditFragment for the booking id in the "extra:bookingId" intent extra, throwing
 * IllegalArgumentException when that extra is absent.
 */
package seat.code.galnotec.edit.booking.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class EditBookingActivity : BaseActivity() {
    private val bookingId: String
        get() = intent.getStringExtra("extra:bookingId")
            ?: throw IllegalArgumentException("The booking id argument must not be null.")


    override fun createFragment(): Fragment = BookingEditFragment.newInstance(bookingId)
}
