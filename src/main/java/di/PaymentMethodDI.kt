package di

import appstate.Bindings
import org.kodein.di.DI

/** The payment method screen's view of the app's container. */
val paymentMethodDI: DI get() = Bindings.di
