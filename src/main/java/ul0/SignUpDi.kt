package ul0

import appstate.Bindings
import org.kodein.di.DI

/** The sign-up screen's container: the app's one container. */
fun signUpDi(): DI = Bindings.di
