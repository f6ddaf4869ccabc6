package registrationcompleteddi

import appstate.Bindings
import org.kodein.di.DI

/** The registration's last screen's container: the app's one container. */
val registrationCompletedDi: DI get() = Bindings.di
