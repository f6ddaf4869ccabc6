/*
 * Sends a screen name and vehicle ID to analytics as a two-entry map rebuilt on each read of
 * params.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class VehicleDetailsEvent(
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
