package onboarding.model

/** An onboarding page, under the name that the page fragment uses. */
typealias Onboarding = model.Onboarding
