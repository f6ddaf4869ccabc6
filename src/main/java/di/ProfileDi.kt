package di

import appstate.Bindings
import org.kodein.di.DI

/** The profile screens' way to the app's one container. */
fun profileDi(): DI = Bindings.di
