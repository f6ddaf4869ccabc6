/*
 * Hosts the finish-booking screen by supplying FinishBookingFragment.create() as BaseActivity's
 * fragment.
 */
package seat.code.galnotec.finishbooking.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class FinishBookingActivity : BaseActivity() {
  override fun createFragment(): Fragment = FinishBookingFragment.create()
}
