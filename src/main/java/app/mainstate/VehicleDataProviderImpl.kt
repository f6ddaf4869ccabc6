/*
 * Forwards loadVehicle to VehicleInfoDataProvider and returns its Either unchanged, with no
 * handling of its own.
 */
package app.mainstate

import app.booking.data2.VehicleInfoDataProvider
import app.mobility.booking.OnboardingVehicle
import arrow.core.Either

internal class VehicleDataProviderImpl(
    private val dataSource: VehicleInfoDataProvider,
) : VehicleDataProvider {

    override fun loadVehicle(vehicle: OnboardingVehicle): Either<Unit, Unit> {
        return dataSource.loadVehicle(vehicle)
    }
}
