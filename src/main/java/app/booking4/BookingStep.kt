package app.booking4

/**
 * All steps are singleton objects of a sealed class, so a when over BookingStep can be exhaustive
 * without an else branch.
 */
sealed class BookingStep {
    object Code201 : BookingStep()
    object Code202 : BookingStep()
    object Code204 : BookingStep()
    object Code257 : BookingStep()
    object Code216 : BookingStep()
    object Code218 : BookingStep()
    object Code235 : BookingStep()
    object Code255 : BookingStep()
    object Code233 : BookingStep()
    object Code265 : BookingStep()
    object Code217 : BookingStep()
    object Code266 : BookingStep()
    object Code231 : BookingStep()
    object Code234 : BookingStep()
    object Code232 : BookingStep()
    object Generic : BookingStep()

    /**
     * The names under which the create-booking screen picks the notice of each step (the steps are named by the
     * backend's error codes, see ErrorCodes). Code266, a booking too soon after the last, has none: the screen
     * shows it as its plain "try again later" error.
     */
    companion object {
        val Conflict: BookingStep get() = Code201
        val AuthError: BookingStep get() = Code202
        val VehicleUnavailable: BookingStep get() = Code204
        val Overlimit: BookingStep get() = Code257
        val ServerError: BookingStep get() = Code216
        val NetworkError: BookingStep get() = Code218
        val InvalidDuration: BookingStep get() = Code235
        val PaymentRequired: BookingStep get() = Code255
        val PriceChanged: BookingStep get() = Code233
        val TimingNotAllowed: BookingStep get() = Code265
        val InsufficientFunds: BookingStep get() = Code217
        val Timeout: BookingStep get() = Code232
        val NoVehicleAvailable: BookingStep get() = Code231
        val ConnectionTimeout: BookingStep get() = Code234
        val UnknownError: BookingStep get() = Generic
    }
}
