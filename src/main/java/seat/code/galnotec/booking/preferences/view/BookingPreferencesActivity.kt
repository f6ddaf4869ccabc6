/*
 * Shows the booking preferences screen. BaseActivity gets its content from createFragment, which
 * builds the fragment from the stationId and stationType query parameters of the intent's data
 * URI.
 */
package seat.code.galnotec.booking.preferences.view

import androidx.fragment.app.Fragment
import base.BaseActivity

internal class BookingPreferencesActivity : BaseActivity() {

    /**
     * Throws IllegalArgumentException when the URI or the parameter is missing. The URI is re-read
     * on each access.
     */
    private val stationId: String
        get() {
            return requireNotNull(intent.data?.getQueryParameter("stationId")) {
                "The station id argument must not be null."
            }
        }

    private val stationType: String
        get() {
            return requireNotNull(intent.data?.getQueryParameter("stationType")) {
                "The station type argument must not be null."
            }
        }

    override fun createFragment(): Fragment {
        return BookingPreferencesFragment.newInstance(
            stationId = stationId,
            stationType = stationType,
        )
    }
}
