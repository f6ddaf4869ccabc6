/*
 * Immutable profile model holding its documents and block status.
 */
package app.profile

/**
 * Profile domain model
 */
data class ProfileDetails(
        val documents: List<ProfileDocument>,
        val isBlocked: Boolean,
        val blockedReason: BlockedReason
) {
    /**
     * Prints the type as Profile rather than ProfileDetails.
     */
    override fun toString(): String =
            "Profile(documents=$documents, isBlocked=$isBlocked, blockedReason=$blockedReason)"
}
