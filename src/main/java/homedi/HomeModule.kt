/*
 * Declares the home's bindings for a container that imports this module; that container must
 * supply every instance() these factories ask for, or the lookup fails. The presenters, the reset
 * and the unpair presenter are providers, so each lookup builds a new object. The pairing API is a
 * singleton shared by every lookup in that container.
 */
package homedi

import app.mainstate.PersistedDataReset
import app.mainstate.PersistedDataResetImpl
import app.mainstate2.ResetPersistedAppDataUseCase
import app.menu.MenuSwitchProjectPresenter
import app.session.SessionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import mobility.service.Outcome
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import presentation.AlvaLinComposerPresenter
import presentation.BookingPreparationComposerPresenter
import presentation.MainComposerPresenter
import presentation.PlanYourTripComposerPresenter
import presentation.PoiComposerPresenter
import presentation.PollingPresenter
import presentation.ScanQRComposerPresenter
import presentation.StationComposerPresenter
import presentation.StationListComposerPresenter
import presentation.TorreTixComposerPresenter
import presentation.TripDatesWidgetPresenter
import presentation.VehicleComposerPresenter
import pairing.PairingRepositoryAdapter
import pairingdata.PairingRepository
import retrofit2.Retrofit
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingRetrofitApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingRetrofitService
import seat.code.emobility.motorcycle.unpairing.presentation.UnpairMotorcyclePresenter

/**
 * The home: the map host's presenters, and the menu host's switch-project entry (the reset of the persisted data) and
 * unpair entry.
 */
val homeModule = DI.Module("homeModule") {
    // MainComposerPresenter needs nothing from the container; the others take their arguments by
    // type, in constructor order.
    bind<MainComposerPresenter>() with provider { MainComposerPresenter() }
    bind<VehicleComposerPresenter>() with provider { VehicleComposerPresenter(instance(), instance()) }
    bind<StationComposerPresenter>() with provider { StationComposerPresenter(instance()) }
    bind<PollingPresenter>() with provider { PollingPresenter(instance()) }
    bind<TorreTixComposerPresenter>() with provider { TorreTixComposerPresenter(instance(), instance()) }
    bind<TripDatesWidgetPresenter>() with provider { TripDatesWidgetPresenter(instance(), instance()) }
    bind<BookingPreparationComposerPresenter>() with provider { BookingPreparationComposerPresenter(instance()) }
    bind<ScanQRComposerPresenter>() with provider { ScanQRComposerPresenter(instance(), instance(), instance()) }
    bind<AlvaLinComposerPresenter>() with provider { AlvaLinComposerPresenter(instance(), instance()) }
    bind<PoiComposerPresenter>() with provider { PoiComposerPresenter(instance(), instance()) }
    bind<StationListComposerPresenter>() with provider { StationListComposerPresenter(instance(), instance()) }
    bind<PlanYourTripComposerPresenter>() with provider { PlanYourTripComposerPresenter(instance(), instance(), instance()) }

    // The cast checks only that isSignedIn is a MutableStateFlow; any other runtime type throws
    // ClassCastException when this binding is resolved.
    bind<PersistedDataReset>() with provider {
        // The session's own signed-in state, which the reset marks as signed out.
        @Suppress("UNCHECKED_CAST")
        val signedIn = instance<SessionRepository>().isSignedIn as MutableStateFlow<Outcome>
        PersistedDataResetImpl(instance(), instance(), instance(), signedIn)
    }
    bind<ResetPersistedAppDataUseCase>() with provider { ResetPersistedAppDataUseCase(instance(), instance()) }
    bind<MenuSwitchProjectPresenter>() with provider {
        MenuSwitchProjectPresenter(instance(), instance(), instance(), instance(), instance(), instance())
    }

    // Built once per container from the container's Retrofit, so every user of the API shares one
    // service object.
    bind<MotorcyclesPairingApi>() with singleton {
        MotorcyclesPairingRetrofitApi(instance<Retrofit>().create(MotorcyclesPairingRetrofitService::class.java))
    }
    // The repository and its adapter are created inline rather than bound, so each presenter gets
    // its own pair around the resolved dependency.
    bind<UnpairMotorcyclePresenter>() with provider {
        UnpairMotorcyclePresenter(PairingRepositoryAdapter(PairingRepository(instance())))
    }
}
