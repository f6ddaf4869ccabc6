package di

import appstate.Bindings
import org.kodein.di.DI

/** The phone verification's container: the app's one container. */
val phoneVerificationDi: DI get() = Bindings.di
