/*
 * Hands BaseActivity a new QrScanTripFragment through the createFragment override.
 */
package code.seat.emobility.qrscantrip.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class QrScanTripActivity : BaseActivity() {
    override fun createFragment(): Fragment = QrScanTripFragment.create()
}
