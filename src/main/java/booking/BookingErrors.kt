package booking

/** Why a booking could not be read. */
enum class GetBookingError { Failed }

/** Why a booking could not be cancelled. */
enum class CancelBookingError { Failed }
