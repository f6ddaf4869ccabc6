/*
 * Declares the Kodein bindings for starting a booking: BookingApi feeds BookingSettings, which
 * feeds the activation repository, then BookingComposite, then StartBookingPresenter. Every
 * binding is a provider, so each lookup builds a fresh chain of objects.
 */
package app.di7

import booking.activation.BookingActivationRepository
import booking.activation.BookingActivationRepositoryImpl
import booking.api.BookingApiService
import booking.composite.BookingComposite
import booking.settings.BookingSettings
import booking.start.StartBookingPresenter
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.api.booking.BookingApi
import tracking.Tracker

private val bookingModule = DI.Module("startBookingModule") {

    // BookingSettings is served by BookingApiService, so the container must also hold a BookingApi
    // binding.
    bind<BookingSettings>() with provider { BookingApiService(instance<BookingApi>()) }

    bind<BookingActivationRepository>() with provider { BookingActivationRepositoryImpl(instance<BookingSettings>()) }

    bind<BookingComposite>() with provider { BookingComposite(instance<BookingActivationRepository>()) }

    // The main state use cases and Tracker are not bound here and must come from another module in
    // the same container.
    bind<StartBookingPresenter>() with provider {
        StartBookingPresenter(
            instance<BookingComposite>(),
            instance<GetMainStateUseCase>(),
            instance<ObserveMainStateUseCase>(),
            instance<Tracker>()
        )
    }
}

fun getBookingModule(): DI.Module = bookingModule
