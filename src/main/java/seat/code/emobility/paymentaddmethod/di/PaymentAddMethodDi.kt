package seat.code.emobility.paymentaddmethod.di

import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import pritavio.presentation.PritaVioRegistrationPresenter

/** The registration's payment page: its presenter, over the app's sign-out, session and tracker. */
val paymentAddMethodModule = DI.Module("paymentAddMethodModule") {
    bind<PritaVioRegistrationPresenter>() with provider { PritaVioRegistrationPresenter(instance(), instance(), instance()) }
}

/** The page's view of the app's container, which imports [paymentAddMethodModule]. */
fun paymentAddMethodDi(): DI = Bindings.di
