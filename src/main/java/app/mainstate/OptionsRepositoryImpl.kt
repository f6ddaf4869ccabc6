/*
 * Hands each options request straight to VehicleOptionsManager and returns its Either unchanged,
 * so both errors and results come from that manager.
 */
package app.mainstate

import app.booking.data2.VehicleOptionsManager
import app.mobility.booking.VehicleOptions
import app.options.OptionsError
import arrow.core.Either

internal class OptionsRepositoryImpl(
    private val datasource: VehicleOptionsManager,
) : OptionsRepository {

    override fun loadOptions(vehicleOptionsId: String): Either<OptionsError, VehicleOptions> {
        return datasource.getVehicleOptions(vehicleOptionsId)
    }

    /**
     * A Right holding null is passed through as it is.
     */
    override fun loadDefaultOptions(): Either<OptionsError, VehicleOptions?> {
        return datasource.loadDefaultOptions()
    }
}
