/*
 * The types that app.data.usecase's use cases name in app.model, under the names the vehicle data layer gives
 * them (vehiclemodel): each use case hands on its repository's result as is.
 */
package app.model

typealias VehicleQuery = vehiclemodel.VehicleQueryFailure

typealias BookingParams = vehiclemodel.BookingParams

typealias CurrentState = vehiclemodel.CurrentStateFailure

typealias CurrentVehicle = vehiclemodel.CurrentVehicle
