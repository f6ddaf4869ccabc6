package alvalin.bookingactive.di

import alvalin.bookingactive.AlvaLinBookingActiveSheetPresenter
import alvalin.bookingactive.domain.GetBookingUseCase
import app.booking2.BookingApiRepository
import app.booking2.BookingRepository
import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import oj0.AlvaLinBookingReadySheetPresenter

/** The ride-hailing booking sheets: the booking read with its stops and vehicle, and the ready and active sheets' presenters. */
object AlvaLinBookingActiveModule {
    val bindings = DI.Module("alvaLinBookingActiveModule") {
        bind<BookingRepository>() with provider { BookingApiRepository(instance()) }
        bind<GetBookingUseCase>() with provider { GetBookingUseCase(instance()) }
        bind<AlvaLinBookingActiveSheetPresenter>() with provider { AlvaLinBookingActiveSheetPresenter(instance(), instance(), instance()) }
        bind<AlvaLinBookingReadySheetPresenter>() with provider {
            AlvaLinBookingReadySheetPresenter(instance(), instance(), instance(), instance(), instance(), instance())
        }
    }

    /** The app's container, which imports [bindings]. */
    fun module(): DI = Bindings.di
}
