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
import pairing.PairingRepositoryAdapter
import pairingdata.PairingRepository
import retrofit2.Retrofit
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingRetrofitApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingRetrofitService
import seat.code.emobility.motorcycle.unpairing.presentation.UnpairMotorcyclePresenter

/** The home and its menu host: the switch-project entry's reset of the persisted data, and the unpair entry. */
val homeModule = DI.Module("homeModule") {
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

    bind<MotorcyclesPairingApi>() with singleton {
        MotorcyclesPairingRetrofitApi(instance<Retrofit>().create(MotorcyclesPairingRetrofitService::class.java))
    }
    bind<UnpairMotorcyclePresenter>() with provider {
        UnpairMotorcyclePresenter(PairingRepositoryAdapter(PairingRepository(instance())))
    }
}
