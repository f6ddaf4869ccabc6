package brazeinjection

import appstate.Bindings
import org.kodein.di.DI

/** The app's container, as the Braze bootstrap reads it. */
val brazeDi: DI get() = Bindings.di
