package app.booking4

/**
 * All steps are singleton objects of a sealed class, so a when over BookingStep can be exhaustive
 * without an else branch.
 */
sealed class BookingStep {
    object BookingStepA : BookingStep()
    object BookingStepB : BookingStep()
    object BookingStepC : BookingStep()
    object BookingStepD : BookingStep()
    object BookingStepE : BookingStep()
    object BookingStepF : BookingStep()
    object BookingStepG : BookingStep()
    object BookingStepH : BookingStep()
    object BookingStepI : BookingStep()
    object BookingStepJ : BookingStep()
    object BookingStepK : BookingStep()
    object BookingStepL : BookingStep()
    object BookingStepM : BookingStep()
    object BookingStepN : BookingStep()
    object BookingStepO : BookingStep()
    object BookingStepP : BookingStep()
}
