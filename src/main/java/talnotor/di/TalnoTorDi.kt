package talnotor.di

import appstate.Bindings
import org.kodein.di.DI

/** The container that the kick-scooter trip sheet takes its presenter from: the app's one container. */
val talnoTorDi: DI get() = Bindings.di
