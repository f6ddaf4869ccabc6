package di

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, for the edit booking screen. */
fun editBookingDi(): DI = Bindings.di
