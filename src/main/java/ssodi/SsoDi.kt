package ssodi

import appstate.Bindings
import org.kodein.di.DI

/** The SSO account screens' container: the app's one container. */
fun ssoDi(): DI = Bindings.di
