package seat.code.emobility.storage.model

/** A stored service's modality. */
enum class ServiceModalityStorage { RIDE_HAILING, SHARING, UNKNOWN }
