/*
 * Hosts the report fragment, passing it the vehicleId and optional bookingId query parameters from
 * the launching intent's data URI; a missing vehicleId throws.
 */
package seat.code.emobility.torretix.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class TorreTixActivity : BaseActivity() {

    override fun createFragment(): Fragment = TorreTixFragment.newInstance(vehicleId, bookingId)

    private val vehicleId: String
        get() = requireNotNull(intent?.data?.getQueryParameter("vehicleId")) {
            "The vehicle id argument must not be null."
        }

    /**
     * A blank value is passed on as null.
     */
    private val bookingId: String?
        get() = intent?.data?.getQueryParameter("bookingId")?.takeIf { it.isNotBlank() }
}
