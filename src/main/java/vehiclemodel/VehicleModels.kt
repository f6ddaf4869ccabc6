/*
 * The vehicle data layer's models under the package name that app.vehicle's lookup and repository import
 * (vehiclemodel): the app's own types of the same role. The vehicle is the app's vehicle, a failed read is
 * vehicle.VehicleError, the booking asked for is app.booking.model.BookingParams, a failed read of the current
 * state is app.booking.model.BookingStateError, the current vehicle is the running trip's, and the quote and
 * activation are app.model's.
 */
package vehiclemodel

typealias Vehicle = app.model.Vehicle

typealias VehicleQueryFailure = vehicle.VehicleError

typealias BookingParams = app.booking.model.BookingParams

typealias CurrentStateFailure = app.booking.model.BookingStateError

typealias CurrentVehicle = app.mainstate2.CurrentVehicle

typealias Quote = app.model.Quote

typealias ActivationParams = app.model.ActivationParams
