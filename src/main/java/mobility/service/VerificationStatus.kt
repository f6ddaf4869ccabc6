/*
 * How far a profile's verification has progressed, plus an unknown state.
 */
package mobility.service

enum class VerificationStatus {
    INCOMPLETE, PENDING_VERIFICATION, VERIFIED, UNKNOWN
}
