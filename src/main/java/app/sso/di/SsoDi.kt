package app.sso.di

import appstate.Bindings
import org.kodein.di.DI

/** The sign-in screen's container: the app's one container. */
val ssoDi: DI get() = Bindings.di
