package seat.code.emobility.api.booking.model

import im.e_2
import java.util.Date
import seat.code.emobility.api.itineraryaction.model.ItineraryActionApiModel
import seat.code.emobility.api.station.model.StopStationApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.model.VehicleTypeApiModel
import ws.g_2
import ws.p_2

/**
 * A booking as the backend answers it: what the create request stored, with the reference and status the
 * backend gives it, the times of its steps and its vehicle's type and place.
 */
@g_2(type = "bookings")
data class BookingApiModel(
    @field:e_2(name = "referenceId") val referenceId: String? = null,
    @field:e_2(name = "status") val status: BookingStatusApiModel = BookingStatusApiModel.UNKNOWN,
    @e_2(name = "vehicleType") val vehicleKind: VehicleTypeApiModel? = null,
    @field:e_2(name = "vehicleId") val vehicleId: String? = null,
    @field:e_2(name = "stationId") val stationId: String? = null,
    @field:e_2(name = "reservationStart") val reservationStart: Long? = null,
    @field:e_2(name = "reservationEnd") val reservationEnd: Long? = null,
    @field:e_2(name = "passengers") val passengers: Int? = null,
    @field:e_2(name = "readyOn") val readyOn: Date? = null,
    @field:e_2(name = "expirationDate") val expirationDate: Date? = null,
    @field:e_2(name = "activatedOn") val activatedOn: Date? = null,
    @e_2(name = "vehicleLocation") val vehicleCoordinate: BookingCoordinateApiModel? = null,
    @e_2(name = "expectedPickUpArrivalTime") val expectedPickUpArrival: Long? = null,
    @field:e_2(name = "fieldsConfiguration") val fieldsConfiguration: List<FieldApiModel>? = null,
) : p_2()

/** A point of a booking: where its vehicle stands, or where its trip starts or ends. */
data class BookingCoordinateApiModel(
    @field:e_2(name = "lat") val lat: Double = 0.0,
    @field:e_2(name = "lon") val lon: Double = 0.0,
) {
    val latitude: Double get() = lat
    val longitude: Double get() = lon
}

/** The related values that the mappers read off a booking. */
val BookingApiModel.vehicleType: VehicleTypeApiModel? get() = vehicleKind

val BookingApiModel.vehicleLocation: BookingCoordinateApiModel? get() = vehicleCoordinate

val BookingApiModel.expectedPickUpArrivalTime: Long? get() = expectedPickUpArrival

/** The stop that a ride starts from, its `station` relationship; empty when it isn't included. */
val BookingApiModel.originStopStation: StopStationApiModel
    get() = related("station", StopStationApiModel::class.java) ?: StopStationApiModel()

/** The stop that a ride ends at, its `destinationStation` relationship; empty when it isn't included. */
val BookingApiModel.destinationStopStation: StopStationApiModel
    get() = related("destinationStation", StopStationApiModel::class.java) ?: StopStationApiModel()

/** The ride's pick-up and drop-off, its `itineraryAction` relationship; null when none is included. */
val BookingApiModel.itineraryActions: List<ItineraryActionApiModel>?
    get() = relatedList("itineraryAction", ItineraryActionApiModel::class.java).ifEmpty { null }

/** The plate of the car that serves the ride, its `vehicle` relationship; null before one is assigned. */
val BookingApiModel.vehicleLicensePlate: String?
    get() = related("vehicle", CarApiModel::class.java)?.licensePlate
