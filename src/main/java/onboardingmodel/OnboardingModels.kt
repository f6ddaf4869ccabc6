package onboardingmodel

/** The onboarding's models, under the name that this package's callers use (see model and onboardingdomain). */
typealias Onboarding = model.Onboarding
typealias OnboardingError = model.OnboardingError
typealias OnboardingRequestParams = model.OnboardingRequestParams
typealias SkipOnboardingParams = model.SkipOnboardingParams
typealias BookingError = onboardingdomain.BookingError
typealias Vehicle = onboardingdomain.Booking
