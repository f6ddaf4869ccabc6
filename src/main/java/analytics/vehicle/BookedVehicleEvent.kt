/*
 * Reports a booked vehicle to analytics; each read of params builds a new map holding the screen
 * and vehicle ID.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

data class BookedVehicleEvent(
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
