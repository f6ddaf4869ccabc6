package seat.code.emobility.bookingshistory.view

import androidx.fragment.app.Fragment
import base.BaseActivity

/**
 * Activity hosting the bookings history screen.
 */
class BookingsHistoryActivity : BaseActivity() {

    /**
     * The activity only supplies the fragment to host; the screen's logic lives in
     * BookingsHistoryFragment.
     */
    override fun createFragment(): Fragment = BookingsHistoryFragment.newInstance()
}
