/*
 * Declares the sign-in Kodein module: a State bound to StateImpl and SignInDependencies built from
 * instances resolved elsewhere in the container.
 */
package signin.di

import mobility.service.SealedOption
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import signin.dependencies.SignInDependencies
import signin.state.State
import signin.state.StateImpl

val signInModule = DI.Module("signInModule") {
    // A provider builds a new StateImpl on every lookup, so each SignInDependencies gets its own
    // state, not a shared one.
    bind<State<SealedOption>>() with provider {
        StateImpl()
    }
    bind<SignInDependencies>() with provider {
        SignInDependencies(
            authUseCase = instance(),
            verificationUseCase = instance(),
            tracker = instance(),
            state = instance(),
            observeAnonymousTokenUseCase = instance(),
            resetPersistedAppDataUseCase = instance(),
        )
    }
}
