package app.options

/** A vehicle option's read failure: the vehicle-state error under the name that the options repository gives it. */
typealias OptionsError = errors.VehicleStateError
