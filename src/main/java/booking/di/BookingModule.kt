/*
 * Declares a Kodein module whose bindings build the booking flow's objects on request. Singletons
 * (the dates repository, list store and selection cache) are built on first retrieval and then
 * shared by every object in the container that receives them. Providers create a new formatter,
 * use case or presenter on each retrieval. Each instance() argument is resolved when its binding
 * is retrieved, so the order of the bind lines does not matter. The dates widget module's bindings
 * come in through an import.
 */
package booking.di

import app.booking.data2.ListStore
import app.mainstate.BookingDatesRepository
import app.mainstate.BookingDatesRepositoryImpl
import app.mainstate2.GetCurrentValueUseCase
import app.mainstate2.ObserveRepositoryStateUseCase
import app.mainstate2.ValidateBookingDatesUseCase
import app.mobility.booking.BookingDates
import datetime.DateTimeProvider
import dateselector.BookingDatesSelectorPresenter
import di.BookingDatesWidgetDiModule
import formatting.DateFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import app.booking.data2.ListStoreImpl
import app.mainstate.SelectionCache
import app.mainstate.SelectionCacheImpl
import app.mainstate2.GetVehicleListUseCase
import app.mainstate2.SaveVehiclesUseCase
import auth.usecase.ServiceListUseCase
import booking.createbooking.domain.CreateBookingUseCase
import booking.createbooking.presentation.CreateBookingPresenter
import booking.createbooking.presentation.DialogsTextsDelegate
import booking.remote.ApiBookingCreator
import booking.remote.BookingCreator
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/** The booking flow: the dates, the preferences and the booking's creation. */
val bookingModule = DI.Module("bookingModule") {
    // Providers: each retrieval builds a new formatter or clock source, so neither carries state
    // between callers.
    bind<DateFormatter>() with provider { DateFormatter() }
    bind<DateTimeProvider>() with provider { DateTimeProvider() }
    // The dates start as now; the selected service's defaults replace them as soon as it is known.
    bind<BookingDatesRepository>() with singleton {
        // One timestamp is read for both ends, so the first range is empty: for example, start
        // 5000 and end 5000 ms.
        val now = System.currentTimeMillis()
        // A singleton: the first retrieval builds it, and every later one in the container gets
        // this same repository and state flow. DEFAULT_BOOKING_HOURS is the one-hour default
        // declared below.
        BookingDatesRepositoryImpl(MutableStateFlow(BookingDates(now, now)), instance(), instance(), DEFAULT_BOOKING_HOURS)
    }
    bind<GetCurrentValueUseCase>() with provider { GetCurrentValueUseCase(instance()) }
    bind<ValidateBookingDatesUseCase>() with provider { ValidateBookingDatesUseCase(instance()) }
    bind<ObserveRepositoryStateUseCase>() with provider { ObserveRepositoryStateUseCase(instance()) }
    bind<BookingDatesSelectorPresenter>() with provider {
        BookingDatesSelectorPresenter(instance(), instance(), instance(), instance(), instance(), instance())
    }
    import(BookingDatesWidgetDiModule.module)
    // Singletons, so whatever the list store and selection cache hold is seen by each presenter
    // and use case they are injected into.
    bind<ListStore>() with singleton { ListStoreImpl() }
    bind<SelectionCache>() with singleton { SelectionCacheImpl(instance()) }
    bind<GetVehicleListUseCase>() with provider { GetVehicleListUseCase(instance()) }
    bind<SaveVehiclesUseCase>() with provider { SaveVehiclesUseCase(instance()) }
    bind<ServiceListUseCase>() with provider { ServiceListUseCase(instance()) }
    bind<BookingCreator>() with provider { ApiBookingCreator(instance()) }
    bind<CreateBookingUseCase>() with provider { CreateBookingUseCase(instance()) }
    bind<DialogsTextsDelegate>() with provider { DialogsTextsDelegate(instance()) }
    // Six dependencies are resolved by the constructor's parameter types, and each retrieval
    // builds a new presenter.
    bind<CreateBookingPresenter>() with provider {
        CreateBookingPresenter(instance(), instance(), instance(), instance(), instance(), instance())
    }
}

/** How long a booking lasts by default, when the service allows it. */
private const val DEFAULT_BOOKING_HOURS = 1
