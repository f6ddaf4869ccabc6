package app.booking.data2

import app.mobility.booking.VehicleOptions
import app.options.OptionsError
import arrow.core.Either

/** Where the vehicle options come from: one option's vehicle, or the default one (none when there is no default). */
interface VehicleOptionsManager {
    fun getVehicleOptions(vehicleOptionsId: String): Either<OptionsError, VehicleOptions>
    fun loadDefaultOptions(): Either<OptionsError, VehicleOptions?>
}
