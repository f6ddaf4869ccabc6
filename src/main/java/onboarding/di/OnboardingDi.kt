package onboarding.di

import appstate.Bindings
import org.kodein.di.DI

/** The container that the onboarding's pages take their presenter from: the app's one container. */
fun onboardingDI(): DI = Bindings.di
