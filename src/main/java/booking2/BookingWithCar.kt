/*
 * Flat record pairing a booking id with one car's identity, plate, propulsion type, gauge,
 * optional label and range.
 */
package booking2

import app.mobility.booking.PropulsionType

data class BookingWithCar(
    val id: String,
    val carId: String,
    val carManufacturer: String,
    val carModel: String,
    val carLicensePlate: String,
    val propulsionType: PropulsionType,
    val carGauge: Int,
    val carLabel: String?,
    val carRange: Int
)
