package app.analytics.payment

import app.analytics.AnalyticsEvent

/** How an action of a payment screen ended. */
enum class ActionResult {
    Success,
    Failure,
}

/** An action of the payment screen [screen], and how it ended. */
data class ActionEvent(val screen: String, val result: ActionResult) : AnalyticsEvent {
    override val params: Map<String, String>
        get() = mapOf("Screen" to screen, "Result" to result.name)
}
