package bookingusecases

import app.mobility.booking.PropulsionType
import booking2.BookingWithCar
import result.Result
import result.catching
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.execute
import seat.code.emobility.api.station.StationsRetrofitService
import seat.code.emobility.api.vehicle.car.model.CarApiModel

/**
 * Reads a booking and the car it holds. A car that names no propulsion type counts as electric, the fleet's kind.
 */
class BookingWithCarUseCase(
    private val bookingApi: BookingApi,
    private val service: StationsRetrofitService,
) {
    fun execute(bookingId: String): Result<Throwable, BookingWithCar> = catching {
        val booking = bookingApi.getBooking(bookingId)
        (execute { service.getVehicle(booking.vehicleId!!) } as CarApiModel).inBooking(bookingId)
    }
}

/** The booking [bookingId] with this car. A car that names no propulsion type counts as electric. */
fun CarApiModel.inBooking(bookingId: String) = BookingWithCar(
    id = bookingId,
    carId = id,
    carManufacturer = "",
    carModel = model,
    carLicensePlate = licensePlate,
    propulsionType = PropulsionType.entries.firstOrNull { it.name.equals(propulsionType, ignoreCase = true) }
        ?: PropulsionType.ELECTRIC,
    carGauge = gauge,
    carLabel = label,
    carRange = range,
)
