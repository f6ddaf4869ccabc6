/*
 * Sends the screen name and vehicle ID to analytics in a map that is rebuilt on every params read.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class VehicleScreenEvent(
    private val screen: String,
    private val vehicleId: String,
) : AnalyticsEvent, OptionalText {
    companion object {}

    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Vehicle ID" to vehicleId,
        )
}
