package injection

import appstate.Bindings
import org.kodein.di.DI

/** The container that the trip sheets take their presenters from: the app's one container. */
val tripSheetModule: DI get() = Bindings.di
