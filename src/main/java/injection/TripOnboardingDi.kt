package injection

import appstate.Bindings
import org.kodein.di.DI

/** The container that the trip onboarding takes its presenter from: the app's one container. */
val tripOnboardingDi: DI get() = Bindings.di
