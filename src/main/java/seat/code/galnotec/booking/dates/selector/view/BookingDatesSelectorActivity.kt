/*
 * Hosts the booking dates selector screen by handing BaseActivity a new
 * BookingDatesSelectorFragment.
 */
package seat.code.galnotec.booking.dates.selector.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class BookingDatesSelectorActivity : BaseActivity() {

    override fun createFragment(): Fragment = BookingDatesSelectorFragment.newInstance()

}
