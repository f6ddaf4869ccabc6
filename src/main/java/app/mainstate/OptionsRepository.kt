/*
 * Declares loading of VehicleOptions by id or as a default, with failures reported as OptionsError
 * on the Left.
 */
package app.mainstate

import app.mobility.booking.VehicleOptions
import app.options.OptionsError
import arrow.core.Either

interface OptionsRepository {
    fun loadOptions(vehicleOptionsId: String): Either<OptionsError, VehicleOptions>
    fun loadDefaultOptions(): Either<OptionsError, VehicleOptions?>
}
