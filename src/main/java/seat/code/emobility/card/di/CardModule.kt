package seat.code.emobility.card.di

import appstate.Bindings
import org.kodein.di.DI

/** The card screens resolve from the app's container; their presenters are bound in the wallet's module. */
object CardModule {
    val di: DI get() = Bindings.di
}
