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

    /**
     * The names that the callers use. The booking creator names each step by the backend's error code (see
     * ErrorCodes); the create-booking screen names the notice that each step shows.
     */
    companion object {
        val Code201: BookingStep get() = BookingStepA
        val Code202: BookingStep get() = BookingStepB
        val Code204: BookingStep get() = BookingStepC
        val Code257: BookingStep get() = BookingStepD
        val Code216: BookingStep get() = BookingStepE
        val Code218: BookingStep get() = BookingStepF
        val Code235: BookingStep get() = BookingStepG
        val Code255: BookingStep get() = BookingStepH
        val Code233: BookingStep get() = BookingStepI
        val Code265: BookingStep get() = BookingStepJ
        val Code217: BookingStep get() = BookingStepK
        val Code266: BookingStep get() = BookingStepL
        val Code231: BookingStep get() = BookingStepM
        val Code234: BookingStep get() = BookingStepN
        val Code232: BookingStep get() = BookingStepO
        val Generic: BookingStep get() = BookingStepP

        /** 201: a booking already exists. */
        val Conflict: BookingStep get() = Code201
        /** 202: the profile is not verified yet. */
        val AuthError: BookingStep get() = Code202
        /** 204: the vehicle is not available. */
        val VehicleUnavailable: BookingStep get() = Code204
        /** 257: the user may not book this service. */
        val Overlimit: BookingStep get() = Code257
        /** 216: the service is not available. */
        val ServerError: BookingStep get() = Code216
        /** 218 and 217: the user was rejected or deactivated. */
        val NetworkError: BookingStep get() = Code218
        /** 235 and 234: the trip details are missing. */
        val InvalidDuration: BookingStep get() = Code235
        /** 255: no valid pass. */
        val PaymentRequired: BookingStep get() = Code255
        /** 233: the dates overlap another booking. */
        val PriceChanged: BookingStep get() = Code233
        /** 265: outside the service hours. */
        val TimingNotAllowed: BookingStep get() = Code265
        /** 217: the user was deactivated. */
        val InsufficientFunds: BookingStep get() = Code217
        /** 266: too soon after the last booking. */
        val Timeout: BookingStep get() = Code266
        /** 231: no vehicle for the chosen preferences. */
        val NoVehicleAvailable: BookingStep get() = Code231
        /** 234: trip details required. */
        val ConnectionTimeout: BookingStep get() = Code234
        val UnknownError: BookingStep get() = Generic
    }
}
