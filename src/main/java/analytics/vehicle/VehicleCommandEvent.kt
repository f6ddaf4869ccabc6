/*
 * Reports the outcome of a lock or unlock command to analytics. Each read of params builds a new
 * map, turning both enums into their labels and the duration into text, so FAILED, 1500, UNLOCK
 * gives Failed, 1500, Unlock.
 */
package analytics.vehicle

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class VehicleCommandEvent(
    private val status: CommandResult,
    private val duration: Long,
    private val reason: String,
    private val command: CommandType,
) : AnalyticsEvent, OptionalText {
    companion object {}

    override val params: Map<String, String>
        get() = mapOf(
            "Status" to status.value,
            "Duration" to duration.toString(),
            "Reason" to reason,
            "Command" to command.value,
        )

    enum class CommandType(val value: String) {
        LOCK("Lock"),
        UNLOCK("Unlock")
    }

    enum class CommandResult(val value: String) {
        SUCCEED("Succeed"),
        FAILED("Failed")
    }
}
