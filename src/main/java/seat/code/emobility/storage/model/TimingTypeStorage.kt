package seat.code.emobility.storage.model

/** Whether a stored service books now or for later. */
enum class TimingTypeStorage { REALTIME, SCHEDULED, UNKNOWN }
