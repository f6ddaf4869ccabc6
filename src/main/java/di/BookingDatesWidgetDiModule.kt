/*
 * Kodein module that supplies BookingDatesWidgetPresenter.
 */
package di

import app.booking.dates.BookingDatesWidgetPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

object BookingDatesWidgetDiModule {
    val module: DI.Module = DI.Module(name = "bookingDatesWidgetModule", allowSilentOverride = false) {
        // A provider builds a new presenter on every request. Each instance() call is resolved
        // from the container that imports this module, so those bindings must exist there.
        bind<BookingDatesWidgetPresenter>() with provider {
            BookingDatesWidgetPresenter(
                getBookingDatesStreamUseCase = instance(),
                getMainStateUseCase = instance(),
                dateFormatter = instance(),
                tracker = instance(),
            )
        }
    }
}
