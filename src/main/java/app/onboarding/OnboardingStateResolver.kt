/*
 * Picks the vehicle used for onboarding from the current booking state. A failed main-state read
 * passes through. Otherwise station details map their station type, mobility option details look
 * up their id, reservations and running or paused trips take all vehicle options, and idle or
 * finished states match the selected service id against feature-flag ids.
 */
package app.onboarding

import app.mainstate2.GetMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.StationType
import app.mobility.booking.VehicleType
import auth.usecase.ServiceListUseCase
import onboardingdomain.BookingError
import onboardingmodel.Vehicle
import seat.code.emobility.exceptions.utils.ExceptionReport
import result.Result
import result.failure
import result.success
import onboarding2.VehicleOptionsRepository
import app.config.FeatureFlags

class OnboardingStateResolver(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val vehicleRepository: VehicleOptionsRepository,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val exceptionReport: ExceptionReport
) {

    companion object

    private fun getDefaultOnboarding(): Result<BookingError, Vehicle> {
        return vehicleRepository.getAllVehicleOptions()
    }

    /**
     * Any other BookingState fails with BookingError.Unknown, so a new state needs a branch here.
     */
    private fun resolveOnboarding(mainState: BookingState): Result<BookingError, Vehicle> =
        when (mainState) {
            is BookingState.StationOptionsDetail -> getOnboardingForVehicleType(mainState)

            is BookingState.MobilityOptionsDetail -> getOnboardingById(mainState.mobilityOptionsId)

            is BookingState.ReservationReady,
            is BookingState.TripActivated,
            is BookingState.TripPaused -> getDefaultOnboarding()

            // Idle and Finished are matched by equality, not by type, and use the selected
            // service.
            BookingState.Idle,
            BookingState.Finished -> getOnboardingForSelectedService()

            else -> failure(BookingError.Unknown)
        }

    private fun getSelectedServiceId(): String? {
        // Null when the stream holds no value; a null id later becomes an empty id in the failure.
        return this.selectedUserServiceStreamUseCase.services.value?.serviceId
    }

    private fun getOnboardingForVehicleType(mainState: BookingState.StationOptionsDetail): Result<BookingError, Vehicle> {
        // Exhaustive over StationType with no else, so a new station type must be mapped before
        // this compiles.
        val vehicleType = when (mainState.stationType) {
            StationType.CAR -> VehicleType.CAR
            StationType.MOTORCYCLE -> VehicleType.MOTORCYCLE
            StationType.BICYCLE -> VehicleType.BICYCLE
            StationType.TALNOTOR -> VehicleType.TALNOTOR
            StationType.UNKNOWN -> VehicleType.UNKNOWN
        }
        // There is no repository call here: id and model stay empty, so only the type is set.
        return success(Vehicle(vehicleId = "", vehicleType = vehicleType, vehicleModel = ""))
    }

    private fun getOnboardingById(vehicleOptionsId: String): Result<BookingError, Vehicle> {
        return vehicleRepository.getVehicleOptions(vehicleOptionsId)
    }

    private fun getOnboardingForSelectedService(): Result<BookingError, Vehicle> {
        val serviceId = getSelectedServiceId()
        // The id is compared with each flag id in order; for example, an id equal to carServiceId
        // gives a CAR with model vehicleModelCar.
        return when (serviceId) {
            FeatureFlags.instance.busServiceId -> {
                success(Vehicle(vehicleId = "", vehicleType = VehicleType.CAR, vehicleModel = "vehicleModelBus"))
            }
            FeatureFlags.instance.carServiceId -> {
                success(Vehicle(vehicleId = "", vehicleType = VehicleType.CAR, vehicleModel = "vehicleModelCar"))
            }
            FeatureFlags.instance.bicycleServiceId -> {
                success(Vehicle(vehicleId = "", vehicleType = VehicleType.BICYCLE, vehicleModel = ""))
            }
            FeatureFlags.instance.motorcycleServiceId -> {
                success(Vehicle(vehicleId = "", vehicleType = VehicleType.MOTORCYCLE, vehicleModel = ""))
            }
            else -> {
                // An unmatched id, or an empty string when none is selected, becomes
                // UnsupportedService and is reported before the failure is returned; the is check
                // only narrows the type so serviceId can be read.
                return failure(BookingError.UnsupportedService(serviceId ?: "")).also { error ->
                    if (error is Result.Failure) {
                        exceptionReport.report(
                            IllegalArgumentException("There is not a defined onboarding for this service " +
                                    "id ${error.error.serviceId}")
                        )
                    }
                }
            }
        }
    }

    /**
     * A failed main-state read is returned as is, without remapping its error.
     */
    fun getOnboardingState(): Result<BookingError, Vehicle> {
        return when (val mainState = getMainStateUseCase.getMainState()) {
            is Result.Success -> resolveOnboarding(mainState.value)
            is Result.Failure -> mainState
        }
    }
}
