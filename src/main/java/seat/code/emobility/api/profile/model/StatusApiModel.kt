package seat.code.emobility.api.profile.model

/** A profile's verification status, as the backend spells it. */
enum class StatusApiModel { INCOMPLETE, PENDING_VERIFICATION, VERIFIED, BLOCKED, REJECTED, DEFAULT }
