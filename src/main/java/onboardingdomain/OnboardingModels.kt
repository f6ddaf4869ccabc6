package onboardingdomain

import app.mobility.booking.VehicleType

/** The onboarding's models, under the name that this package's callers use: the same classes as in model. */
typealias Onboarding = model.Onboarding
typealias OnboardingError = model.OnboardingError
typealias OnboardingRequestParams = model.OnboardingRequestParams
typealias SkipOnboardingParams = model.SkipOnboardingParams

/** The vehicle whose onboarding applies, as a booking or a mobility option names it. */
data class Booking(val vehicleId: String, val vehicleType: VehicleType, val vehicleModel: String)

/** Why the vehicle could not be worked out. */
sealed class BookingError {
    object Unknown : BookingError()
    data class UnsupportedService(val serviceId: String) : BookingError()
    object BookingUnknownError : BookingError()
    object BookingIllegalArgumentError : BookingError()
}
