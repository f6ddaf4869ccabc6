package seat.code.emobility.api.profile.model

/** Where a sent document stands in the backend's verification. */
enum class DocumentStatusApiModel { VERIFIED, PENDING, REJECTED, UNKNOWN }
