package di

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, for the booking requisites screens. */
fun injectionScope(): DI = Bindings.di
