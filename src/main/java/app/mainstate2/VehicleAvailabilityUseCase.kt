/*
 * Decides whether an onboarding vehicle should be loaded. Each vehicle type has its own check,
 * combining its feature flag with the selected service or the isWemove flag. The first check that
 * matches triggers loadVehicle on the repository. Every other vehicle gets Right(Unit) with no
 * load.
 */
package app.mainstate2

import app.mainstate.VehicleDataProvider
import app.mobility.booking.OnboardingVehicle
import app.mobility.booking.VehicleType
import arrow.core.Either
import arrow.core.right
import auth.usecase.ServiceListUseCase
import app.config.FeatureFlags
import java.util.Locale
import mobility.service.isAlvaLin

class VehicleAvailabilityUseCase(
    private val repository: VehicleDataProvider,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val isWemove: Boolean
) {
    /**
     * The checks run in order: motorcycle, bicycle, car, then the TalnoTor type. A vehicle whose
     * type has no check falls through to Right(Unit).
     */
    fun checkAvailability(vehicle: OnboardingVehicle): Either<Unit, Unit> =
        when {
            isMotorcycleAvailable(vehicle) ||
                    isBicycleAvailable(vehicle) ||
                    isCarAvailable(vehicle) ||
                    isTalnoTorAvailable(vehicle) ->
                repository.loadVehicle(vehicle)

            else -> Unit.right()
        }

    /**
     * A motorcycle with model "s02" qualifies when isWemove is false, as long as the motorcycle
     * flag is on. A model "X9" qualifies only when isWemove is true.
     */
    private fun isMotorcycleAvailable(vehicle: OnboardingVehicle) =
        vehicle.vehicleType == VehicleType.MOTORCYCLE &&
                FeatureFlags.get().isMotorcycleEnabled &&
                (isWemove || isSpecialModel(vehicle.model))

    private fun isBicycleAvailable(vehicle: OnboardingVehicle) =
        vehicle.vehicleType == VehicleType.BICYCLE && FeatureFlags.get().isBicycleEnabled

    /**
     * The flag that applies depends on whether the currently selected service passes isAlvaLin,
     * read at call time.
     */
    private fun isCarAvailable(vehicle: OnboardingVehicle) =
        vehicle.vehicleType == VehicleType.CAR &&
                if (isWemoveService()) {
                    FeatureFlags.get().isCarWemoveEnabled
                } else {
                    FeatureFlags.get().isCarSharingEnabled
                }

    /**
     * The check needs both the flag and the selected service's id to be listed in the config's
     * talnoTorServiceIds.
     */
    private fun isTalnoTorAvailable(vehicle: OnboardingVehicle) =
        vehicle.vehicleType == VehicleType.TALNOTOR &&
                FeatureFlags.get().isTalnoTorEnabled &&
                FeatureFlags.getConfig().talnoTorServiceIds.contains(getSelectedServiceId())

    /**
     * Gives null when the service stream holds no value.
     */
    private fun getSelectedServiceId(): String? {
        return selectedUserServiceStreamUseCase.getServices().value?.serviceId
    }

    private fun isWemoveService(): Boolean {
        return selectedUserServiceStreamUseCase.getServices().value.isAlvaLin()
    }

    companion object {
        /**
         * Matching is case-insensitive because the model is upper-cased with Locale.ROOT, so "s01"
         * matches "S01".
         */
        private fun isSpecialModel(model: String) =
            when (model.uppercase(Locale.ROOT)) {
                "S01", "125", "S02" -> true
                else -> false
            }
    }
}
