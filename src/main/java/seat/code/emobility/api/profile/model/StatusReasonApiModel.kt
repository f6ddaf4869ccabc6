package seat.code.emobility.api.profile.model

/** Why the backend blocked a profile. */
enum class StatusReasonApiModel { MANUAL, FAILED_PAYMENT, EXPIRED_PROFILE, UNKNOWN }
