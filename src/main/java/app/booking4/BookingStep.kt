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
}
