package seat.code.emobility.storage.model

/** Whether a stored service's trips return to their start. */
enum class TripTopologyStorage { ROUND_TRIP, ONE_WAY, UNKNOWN }
