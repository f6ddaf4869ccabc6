/*
 * Reports a status outcome with its duration and reason to analytics; params maps the enum to its
 * label and the duration to text, so SUCCEED and 800 give Succeed and 800.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class VehicleStatusEvent(
    private val status: StatusResult,
    private val duration: Long,
    private val reason: String,
) : AnalyticsEvent, OptionalText {
    companion object {}

    override val params: Map<String, String>
        get() = mapOf(
            "Status" to status.value,
            "Duration" to duration.toString(),
            "Reason" to reason
        )

    enum class StatusResult(val value: String) {
        SUCCEED("Succeed"),
        FAILED("Failed")
    }
}
