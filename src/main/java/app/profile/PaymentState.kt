package app.profile

/**
 * Represents the current payment state of the profile
 */
sealed class PaymentState {

    /**
     * Objects hold no amount; only paid or unpaid is tracked.
     */
    object Paid : PaymentState()

    object Unpaid : PaymentState()
    object NotConfigured : PaymentState()
}
