package hz

import appstate.Bindings
import kz.BookingPreferencesPresenter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.api.bookingoptions.di.bookingOptionsApiModule

/** Booking preferences: the engine types and models of a station to choose from before booking. */
val bookingPreferencesModule = DI.Module("bookingPreferencesModule") {
    import(bookingOptionsApiModule)
    bind<BookingPreferencesPresenter>() with provider {
        BookingPreferencesPresenter(instance(), instance(), instance(), instance())
    }
}

/** The booking preferences screen's container: the app's one container. */
fun bookingPreferencesDIAware(): DIAware = object : DIAware {
    override val di: DI get() = Bindings.di
}
