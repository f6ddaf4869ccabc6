package booking.di

import app.booking.data2.ListStore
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
    bind<ListStore>() with singleton { ListStoreImpl() }
    bind<SelectionCache>() with singleton { SelectionCacheImpl(instance()) }
    bind<GetVehicleListUseCase>() with provider { GetVehicleListUseCase(instance()) }
    bind<SaveVehiclesUseCase>() with provider { SaveVehiclesUseCase(instance()) }
    bind<ServiceListUseCase>() with provider { ServiceListUseCase(instance()) }
    bind<BookingCreator>() with provider { ApiBookingCreator(instance()) }
    bind<CreateBookingUseCase>() with provider { CreateBookingUseCase(instance()) }
    bind<DialogsTextsDelegate>() with provider { DialogsTextsDelegate(instance()) }
    bind<CreateBookingPresenter>() with provider {
        CreateBookingPresenter(instance(), instance(), instance(), instance(), instance(), instance())
    }
}
