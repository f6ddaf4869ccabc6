package dependencies

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, for the bookings history screens. */
val bookingsHistoryInjector: DI get() = Bindings.di
