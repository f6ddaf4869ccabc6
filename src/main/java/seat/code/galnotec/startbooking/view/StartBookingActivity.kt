/*
 * Hosts a single StartBookingFragment, which BaseActivity receives through createFragment.
 */
package seat.code.galnotec.startbooking.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class StartBookingActivity : BaseActivity() {
    override fun createFragment(): Fragment = StartBookingFragment.newInstance()
}
