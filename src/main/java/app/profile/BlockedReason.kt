package app.profile

/**
 * Represents the reason of the block.
 */
enum class BlockedReason {
    /**
     * ProfileDetails always holds a reason, even when isBlocked is false.
     */
    MANUAL,

    FAILED_PAYMENT,

    EXPIRED_PROFILE,

    /**
     * Generic or unsupported reason.
     */
    UNKNOWN
}
