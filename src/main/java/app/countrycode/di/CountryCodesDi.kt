package app.countrycode.di

import appstate.Bindings
import org.kodein.di.DI

/** The country-code picker's container: the app's one container. */
fun countryCodesDI(): DI = Bindings.di
