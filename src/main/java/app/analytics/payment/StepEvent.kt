package app.analytics.payment

import app.analytics.AnalyticsEvent

/** How a step of adding a payment method ended. */
enum class StepResult {
    Success,
    IdentityFailure,
    CardValidationFailure,
}

/** A step of adding a payment method on the screen [screen], and how it ended. */
data class StepEvent(val screen: String, val result: StepResult) : AnalyticsEvent {
    override val params: Map<String, String>
        get() = mapOf("Screen" to screen, "Step" to result.name)
}
