package booking

import app.mobility.booking.VehicleType

/** The user's booking as the polling reads it: its step, the times of its steps and its vehicle. */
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
)

enum class BookingStatus {
    CREATED, READY, PREPARATION_STARTED, PREPARATION_FINISHED, ACTIVATED, PAUSED, FINISHED, CANCELED, EXPIRED, UNKNOWN
}
