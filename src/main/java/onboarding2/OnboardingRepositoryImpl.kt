/*
 * Chooses which local source supplies onboarding steps, based on the selected user service, two
 * build-time flags and the requested vehicle type. fetchOnboarding checks driver-license services
 * first, then the first flavour flag, then the experience-rental flag, and otherwise uses the
 * default per-vehicle mapping. The selected service is read from the service stream on every call,
 * so results follow the current selection. Skipping bypasses all of this and goes to a single skip
 * source.
 */
package onboarding2

import app.mobility.booking.VehicleType
import auth.usecase.ServiceListUseCase
import mobility.service.isAlvaLin
import onboarding.DriverLicenseOnboardingProvider
import onboarding.OnboardingSkipper
import onboarding.OnboardingStepsSource
import onboarding.RentalCarOnboardingSteps
import onboardingdomain.Onboarding
import model.OnboardingError
import onboardingdomain.OnboardingRequestParams
import onboardingdomain.SkipOnboardingParams
import result.Result
import result.failure
import result.toResult

class OnboardingRepositoryImpl(
    private val bicycleOnboardingLocalDataSource: OnboardingStepsSource,
    private val carOnboardingLocalDataSource: OnboardingStepsSource,
    private val motorcyclesOnboardingLocalDataSource: OnboardingStepsSource,
    private val porscheTalnoTorLocalDataSource: OnboardingStepsSource,
    private val astyBicycleOnboardingLocalDataSource: OnboardingStepsSource,
    private val astyBusOnboardingLocalDataSource: OnboardingStepsSource,
    private val astyCarOnboardingLocalDataSource: OnboardingStepsSource,
    private val astyMotorcycleOnboardingLocalDataSource: OnboardingStepsSource,
    private val driverLicenseOnboardingLocalDataSource: DriverLicenseOnboardingProvider,
    private val porscheExperienceRentalCarOnboardingLocalDataSource: RentalCarOnboardingSteps,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val skipOnboardingDataSource: OnboardingSkipper,
    private val isWemove: Boolean,
    private val isPorscheExperienceRental: Boolean,
    private val driverLicenseOnboardingIds: List<String>
) : OnboardingRepository {
    
    /**
     * Reads the stream's current value at call time; for car requests in the first flavour this
     * decides between the bus steps and the car steps.
     */
    private fun isWemoveServiceSelected() = selectedUserServiceStreamUseCase.services.value.isAlvaLin()

    /**
     * A missing service yields an empty id rather than null, so the membership check below always
     * gets a string.
     */
    private fun getSelectedServiceId(): String = selectedUserServiceStreamUseCase.services.value?.serviceId.orEmpty()

    /**
     * True when the current service id appears in the configured list; for example, a selected
     * service whose id is listed gets driver-license steps whatever the vehicle type or flags.
     */
    private fun isDriverLicenseOnboarding() = getSelectedServiceId() in driverLicenseOnboardingIds

    override fun getOnboardingList(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>> {
        return fetchOnboarding(requestParams)
    }

    override fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Result<OnboardingError, Unit> {
        return skipOnboardingDataSource.skipOnboarding(skipOnboardingParams).toResult()
    }

    // Driver license onboarding takes precedence over the app flavour specific flows
    private fun fetchOnboarding(requestParams: OnboardingRequestParams) =
        if (isDriverLicenseOnboarding()) {
            driverLicenseOnboardingLocalDataSource.getOnboardingSteps(requestParams)
        } else if (isWemove) {
            fetchAstyOnboarding(requestParams)
        } else if (isPorscheExperienceRental) {
            fetchPorscheExperienceOnboarding(requestParams)
        } else {
            fetchPorscheOnboarding(requestParams)
        }

    /**
     * Vehicle types other than motorcycle, bicycle and car fail with Unsupported instead of
     * throwing.
     */
    private fun fetchAstyOnboarding(requestParams: OnboardingRequestParams) = when (requestParams.vehicleType) {
        VehicleType.MOTORCYCLE -> astyMotorcycleOnboardingLocalDataSource.getOnboardingSteps(requestParams)
        VehicleType.BICYCLE -> astyBicycleOnboardingLocalDataSource.getOnboardingSteps(requestParams)
        VehicleType.CAR -> fetchCarOnboarding(requestParams)
        else -> failure(OnboardingError.Unsupported)
    }

    /**
     * Example: a car request while the selected service passes isAlvaLin returns bus steps, and
     * any other service returns car steps.
     */
    private fun fetchCarOnboarding(requestParams: OnboardingRequestParams) =  if (isWemoveServiceSelected()) {
        astyBusOnboardingLocalDataSource.getOnboardingSteps(requestParams)
    } else {
        astyCarOnboardingLocalDataSource.getOnboardingSteps(requestParams)
    }

    /**
     * The default mapping is the only one that also serves TALNOTOR; unlisted types fail with
     * Unsupported.
     */
    private fun fetchPorscheOnboarding(requestParams: OnboardingRequestParams) = when (requestParams.vehicleType) {
        VehicleType.MOTORCYCLE -> motorcyclesOnboardingLocalDataSource.getOnboardingSteps(requestParams)
        VehicleType.BICYCLE -> bicycleOnboardingLocalDataSource.getOnboardingSteps(requestParams)
        VehicleType.CAR -> carOnboardingLocalDataSource.getOnboardingSteps(requestParams)
        VehicleType.TALNOTOR -> porscheTalnoTorLocalDataSource.getOnboardingSteps(requestParams)
        else -> failure(OnboardingError.Unsupported)
    }

    /**
     * Only car requests are served here; every other vehicle type fails with Unsupported.
     */
    private fun fetchPorscheExperienceOnboarding(requestParams: OnboardingRequestParams) = when (requestParams.vehicleType) {
        VehicleType.CAR -> porscheExperienceRentalCarOnboardingLocalDataSource.getOnboardingSteps(requestParams)
        else -> failure(OnboardingError.Unsupported)
    }
}
