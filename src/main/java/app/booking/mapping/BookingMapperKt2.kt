/*
 * Maps booking parameters into the create-booking API model and maps an API booking into a current
 * state that keeps only its id. The request type is the vehicle type's enum name, and the filter
 * is a has-one relation whose name depends on that type and whose value is the vehicle id.
 */
package app.booking.mapping

import app.booking.model.BookingParams
import app.booking.model.CurrentState
import app.mobility.booking.VehicleType
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.hasOne

fun BookingParams.toCreateBookingModel(): CreateBookingApiModel = CreateBookingApiModel(
  type = this.vehicleTypeName(),
  filters = this.vehicleTypeFilter()
)

fun BookingApiModel.toBookingReference(): CurrentState = CurrentState(id = this.id)

private fun BookingParams.vehicleTypeName(): String {
  return this.vehicleType.name
}

private fun BookingParams.vehicleTypeFilter() = when (this.vehicleType) {
  VehicleType.MOTORCYCLE -> hasOne(name = "motorcycles", value = this.vehicleId)
  VehicleType.CAR -> hasOne(name = "cars", value = this.vehicleId)
  VehicleType.BICYCLE -> hasOne(name = "bicycles", value = this.vehicleId)
  VehicleType.TALNOTOR -> hasOne(name = "kickscooters", value = this.vehicleId)
  // UNKNOWN has no relation name, so building the request throws instead of returning a model.
  VehicleType.UNKNOWN -> throw IllegalArgumentException("Unsupported vehicle type ${this.vehicleType}")
}
