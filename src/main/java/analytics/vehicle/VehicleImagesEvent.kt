/*
 * Builds a three-entry analytics map for a vehicle; a null booking ID becomes an empty string and
 * the image flag becomes true or false.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class VehicleImagesEvent(
    private val vehicleId: String,
    private val bookingId: String?,
    private val withImages: Boolean,
) : AnalyticsEvent, OptionalText {
    companion object {}

    override val params: Map<String, String>
        get() = mapOf(
            "Vehicle ID" to vehicleId,
            "Booking ID" to (bookingId ?: ""),
            "With Images" to withImages.toString(),
        )
}
