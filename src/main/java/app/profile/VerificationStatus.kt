/*
 * Verification status carried by each ProfileDocument.
 */
package app.profile

/**
 * Document status
 */
enum class VerificationStatus {
    VERIFIED,
    PENDING,
    UNKNOWN
}
