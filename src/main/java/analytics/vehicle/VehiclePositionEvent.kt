/*
 * Sends a screen, vehicle ID and position to analytics; the position is one comma-joined string,
 * so 52.5 and 13.4 become 52.5,13.4.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class VehiclePositionEvent(
    private val screen: String,
    private val vehicleId: String,
    private val latitude: Double,
    private val longitude: Double,
) : AnalyticsEvent, OptionalText {
    companion object {}

    override val params: Map<String, String>
        get() = mapOf(
            "Screen" to screen,
            "Vehicle ID" to vehicleId,
            "Vehicle position" to "$latitude,$longitude",
        )
}
