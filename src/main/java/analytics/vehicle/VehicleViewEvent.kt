/*
 * Carries a screen and vehicle ID for analytics, exposed through params as a fresh two-entry map
 * on each read.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class VehicleViewEvent(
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
