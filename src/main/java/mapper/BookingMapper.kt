package mapper

import app.converter.toVehicleType
import app.mobility.booking.VehicleType
import booking2.BookingWithCar
import bookingusecases.inBooking
import onboardingdomain.Booking
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleApiModel
import seat.code.emobility.api.booking.model.vehicleType
import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel

/** The vehicle that the onboarding is about, read off the user's booking or a free vehicle's option. */
object BookingMapper {
    /** A booking names its vehicle's id and type, not its model. */
    fun fromBooking(booking: BookingApiModel): Booking = Booking(
        vehicleId = booking.vehicleId ?: throw IllegalArgumentException("The booking has no vehicle"),
        vehicleType = booking.vehicleType?.toVehicleType() ?: VehicleType.UNKNOWN,
        vehicleModel = "",
    )

    fun fromBeldeLin(vehicle: VehicleApiModel): Booking = when (vehicle) {
        is CarApiModel -> Booking(vehicle.id, VehicleType.CAR, vehicle.model)
        is MotorcycleApiModel -> Booking(vehicle.id, VehicleType.MOTORCYCLE, vehicle.model)
        is BicycleApiModel -> Booking(vehicle.id, VehicleType.BICYCLE, vehicle.model)
        else -> throw IllegalArgumentException("No onboarding for a vehicle of type ${vehicle.type}")
    }

    /** A booking read with its car (`include=vehicle`); throws when no car is included. A car that names no propulsion type counts as electric. */
    fun toBookingWithCar(model: BookingWithVehicleApiModel?): BookingWithCar {
        val booking = checkNotNull(model) { "No booking" }.booking
        val car = checkNotNull(booking.related("vehicle", CarApiModel::class.java)) { "Booking ${booking.id} holds no car" }
        return car.inBooking(booking.id)
    }
}
