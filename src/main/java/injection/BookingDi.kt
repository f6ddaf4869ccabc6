package injection

import appstate.Bindings
import org.kodein.di.DI

/** The container that the booking's sheets take their presenters from: the app's one container. */
val bookingDi: DI get() = Bindings.di
