package servicehoursdi

import appstate.Bindings
import org.kodein.di.DI

/** The service-hours screen's container: the app's one container. */
val serviceHoursDi: DI get() = Bindings.di
