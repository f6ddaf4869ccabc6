/*
 * Declares the Kodein module for what follows a booking's creation, and pulls in the booking,
 * permissions and trip onboarding modules through imports. The polling controller is the only
 * singleton here; the requisites composer is a factory, and every other binding is a provider that
 * builds a fresh object on each retrieval. Several use cases are constructed inline inside a
 * presenter's binding rather than bound, so each presenter gets its own copies. The factory takes
 * a RequisitesNavigationType from the caller and returns the start or end variant.
 */
package bookinglifecycle.di

import app.booking.data.ApiBookingRepository
import app.booking.data.BookingRepository
import app.booking.data2.VehicleAvailabilityCheckerImpl
import app.booking.data2.VehicleInfoDataProvider
import app.booking.data2.VehicleOptionsManager
import app.booking.data2.VehicleOptionsManagerImpl
import app.mainstate.OptionsRepository
import app.mainstate.OptionsRepositoryImpl
import app.mainstate.VehicleDataProvider
import app.mainstate.VehicleDataProviderImpl
import app.mainstate2.GetMainVehicleStateUseCase
import app.mainstate2.VehicleAvailabilityUseCase
import app.booking.usecase.GetCurrentBookingUseCase
import app.mobility.booking.MainStateDelegate
import app.polling.BookingPollingControllerImpl
import app.polling.PollingController
import app.threading.APPLICATION_BG
import booking.datasource.BookingApiDataSource
import booking.datasource.BookingDataSource
import evvaren.BookingEvvaRenRepository
import evvaren.BookingEvvaRenRepositoryImpl
import android.content.Context
import app.di7.getBookingModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import galnotec.booking.edit.EditBookingPresenter
import formatter.CurrencyFormatter
import maptools.StaticMapProvider
import booking.requisites.domain.GetAfterBookingDamageReportEnabledUseCase
import booking.requisites.domain.GetBeforeBookingDamageReportEnabledUseCase
import booking.requisites.domain.GetBookingRequisitesStateStreamUseCase
import booking.requisites.presentation.BaseBookingRequisitesComposerPresenter
import booking.requisites.presentation.BookingEndRequisitesComposerPresenter
import booking.requisites.presentation.BookingStartRequisitesComposerPresenter
import model.RequisitesNavigationType
import org.kodein.di.factory
import presentation.BookingDetailPresenter
import presentation.SomethingToReportPresenter
import seat.code.emobility.common.parkingimage.presentation.ParkingImagePresenter
import presentation.FinishBookingPresenter
import seat.code.emobility.bookingshistory.presentation.BookingsHistoryPresenter
import seat.code.emobility.bookingshistory.presentation.FinishedBookingsPresenter
import seat.code.emobility.bookingshistory.presentation.UpcomingBookingsPresenter
import usecase.GetBookingUseCase
import usecase.UpdateBookingUseCase
import app.booking.usecases.CancelBookingUseCase
import app.booking.usecases.GetBookingWithVehicleUseCase
import app.location.IsLocationAvailableUseCase
import app.system.AndroidVersionProvider
import galdavel.presentation.VehicleGaldaVelPresenter
import app.permissions.di.getPermissionsModule
import di4.tripOnboardingModule
import presentation.TripOnboardingPresenter
import code.seat.emobility.triponboarding.presentation.TripOnboardingPagePresenter

/**
 * The booking's life after its creation: the polling that keeps the main state on the user's current booking,
 * and the screens of a booking (detail, edit, history, start and end, damage and parking reports, finish, logbook).
 */
val bookingLifecycleModule = DI.Module("bookingLifecycleModule") {
    // The start screen's presenter and the booking commands that it sends.
    import(getBookingModule())
    // An API-backed data source, new on each retrieval; the current-booking use case and main
    // state delegate below are built the same way.
    bind<BookingDataSource>() with provider { BookingApiDataSource(instance()) }
    bind<GetCurrentBookingUseCase>() with provider { GetCurrentBookingUseCase(instance()) }
    bind<MainStateDelegate>() with provider { MainStateDelegate(instance()) }
    // One controller, so the service's start and stop act on the same ticker.
    bind<PollingController>() with singleton {
        // The scope joins a SupervisorJob, so one failed polling coroutine cancels neither the
        // scope nor its siblings, with APPLICATION_BG as its context. Because the controller is a
        // singleton, this scope lives as long as the container keeps it.
        BookingPollingControllerImpl(CoroutineScope(SupervisorJob() + APPLICATION_BG), instance(), instance(), instance())
    }
    bind<BookingRepository>() with provider { ApiBookingRepository(instance()) }
    bind<BookingEvvaRenRepository>() with provider { BookingEvvaRenRepositoryImpl(instance()) }
    // A presenter for each screen: its scopes end with the view that it binds.
    bind<BookingDetailPresenter>() with provider { BookingDetailPresenter(instance()) }
    bind<FinishBookingPresenter>() with provider { FinishBookingPresenter(instance(), instance()) }
    // Takes the Resources of the container's Context at construction, not the Context itself.
    bind<ParkingImagePresenter>() with provider { ParkingImagePresenter(instance(), instance<Context>().resources) }
    // A factory: each retrieval passes a RequisitesNavigationType and gets a new presenter. The
    // when is the lambda's value, so it must cover every enum constant, and adding a constant
    // fails compilation until it has a branch.
    bind<BaseBookingRequisitesComposerPresenter>() with factory { type: RequisitesNavigationType ->
        when (type) {
            // Both variants read RequisitesStore's single shared state flow through their stream
            // use case. The start variant checks the before-booking damage report flag, which is
            // false when no service list value is loaded yet.
            RequisitesNavigationType.START_REQUISITES ->
                BookingStartRequisitesComposerPresenter(GetBookingRequisitesStateStreamUseCase(), GetBeforeBookingDamageReportEnabledUseCase(instance()))
            // The end variant checks the after-booking flag instead, with the same false result
            // when services are unknown.
            RequisitesNavigationType.END_REQUISITES ->
                BookingEndRequisitesComposerPresenter(GetBookingRequisitesStateStreamUseCase(), GetAfterBookingDamageReportEnabledUseCase(instance()))
        }
    }
    // The reservation sheet's presenter, with the permission checks of its start.
    import(getPermissionsModule())
    // Ten positional arguments that must follow the constructor's order. The cancel,
    // booking-with-vehicle and location use cases and the Android version provider are created
    // here for this presenter alone.
    bind<VehicleGaldaVelPresenter>() with provider {
        VehicleGaldaVelPresenter(
            instance(), instance(), instance(), CancelBookingUseCase(instance()), GetBookingWithVehicleUseCase(instance(), instance()),
            instance(), IsLocationAvailableUseCase(instance()), instance(), AndroidVersionProvider(), instance(),
        )
    }
    bind<SomethingToReportPresenter>() with provider { SomethingToReportPresenter(instance()) }
    bind<BookingsHistoryPresenter>() with provider { BookingsHistoryPresenter(instance()) }
    bind<FinishedBookingsPresenter>() with provider { FinishedBookingsPresenter(instance()) }
    bind<UpcomingBookingsPresenter>() with provider { UpcomingBookingsPresenter(instance()) }
    bind<CurrencyFormatter>() with provider { CurrencyFormatter() }
    // Each provided instance gets the same fixed static map endpoint as its base address.
    bind<StaticMapProvider>() with provider { StaticMapProvider("https://maps.googleapis.com/maps/api/staticmap") }
    // The get and update booking use cases are built inline around container instances and are new
    // with each presenter.
    bind<EditBookingPresenter>() with provider {
        EditBookingPresenter(GetBookingUseCase(instance()), UpdateBookingUseCase(instance()), instance(), instance(), instance())
    }
    // The trip onboarding that the start's onboarding requisite opens: its pages per vehicle, and its skip.
    import(tripOnboardingModule)
    bind<TripOnboardingPresenter>() with provider { TripOnboardingPresenter(instance(), instance(), instance()) }
    bind<TripOnboardingPagePresenter>() with provider { TripOnboardingPagePresenter(instance(), instance()) }
    // What the booking routes' onboarding requisite checks: the vehicle that the main state is about, and whether its
    // onboarding was skipped (the motorcycle models rule applies without the isWemove setup).
    bind<VehicleOptionsManager>() with provider { VehicleOptionsManagerImpl(instance(), instance()) }
    // These vehicle-state bindings are providers, so the options, vehicle data and availability
    // objects are rebuilt for each caller.
    bind<OptionsRepository>() with provider { OptionsRepositoryImpl(instance()) }
    bind<GetMainVehicleStateUseCase>() with provider { GetMainVehicleStateUseCase(instance(), instance()) }
    bind<VehicleInfoDataProvider>() with provider { VehicleAvailabilityCheckerImpl(instance()) }
    bind<VehicleDataProvider>() with provider { VehicleDataProviderImpl(instance()) }
    bind<VehicleAvailabilityUseCase>() with provider { VehicleAvailabilityUseCase(instance(), instance(), false) }
}
