package profile

/** A profile's verification status. */
enum class ProfileStatus { INCOMPLETE, PENDING_VERIFICATION, VERIFIED, BLOCKED, REJECTED, UNKNOWN }
