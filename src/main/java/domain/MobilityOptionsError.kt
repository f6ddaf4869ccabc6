package domain

/** Why the mobility options could not be had: no network, or anything else. */
sealed class MobilityOptionsError {
    object Network : MobilityOptionsError()
    object Unknown : MobilityOptionsError()
}
