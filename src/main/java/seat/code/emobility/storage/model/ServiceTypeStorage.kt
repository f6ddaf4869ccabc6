package seat.code.emobility.storage.model

/** Whether a stored service's vehicles stand at stations or float free. */
enum class ServiceTypeStorage { STATION_BASED, FREE_FLOATING, UNKNOWN }
