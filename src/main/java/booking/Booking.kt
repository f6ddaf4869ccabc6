package booking

import app.mobility.booking.VehicleType

/** The user's booking: its step, the times of its steps and its vehicle, and the period it reserves. */
data class Booking(
    val id: String,
    val status: BookingStatus,
    val readyOn: Long,
    val expirationDate: Long,
    val activatedOn: Long,
    val vehicleId: String,
    val vehicleType: VehicleType?,
    val referenceId: String?,
    val vehicleLat: Double?,
    val vehicleLong: Double?,
    val expectedPickupArrivalTime: Long?,
    val reservationStart: Long? = null,
    val reservationEnd: Long? = null,
    val passengers: Int? = null,
)

enum class BookingStatus {
    CREATED, READY, PREPARATION_STARTED, PREPARATION_FINISHED, ACTIVATED, PAUSED, FINISHED, CANCELED, EXPIRED, UNKNOWN
}
