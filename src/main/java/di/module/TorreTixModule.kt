package di.module

import torretix.presentation.TorreTixImagePresenter
import torretix.presentation.TorreTixPresenter
import gateway.AltServiceGateway
import gateway.ServiceGateway
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import remote.VehiclesRemote
import remote.VehiclesRemoteImpl
import repository.RemoteConfigRepository
import repository.RemoteConfigRepositoryImpl

val torreTixModule = DI.Module("torreTixModule") {
    // provider builds a fresh instance on every lookup, so nothing here is shared.
    bind<VehiclesRemote>() with provider {
        VehiclesRemoteImpl(instance())
    }
    bind<RemoteConfigRepository>() with provider {
        RemoteConfigRepositoryImpl(instance())
    }
    bind<ServiceGateway>() with provider {
        ServiceGateway(instance())
    }
    bind<AltServiceGateway>() with provider {
        AltServiceGateway(instance())
    }
    bind<TorreTixPresenter>() with provider {
        // Each instance() is resolved by parameter type, so every dependency needs a binding in
        // this container.
        TorreTixPresenter(instance(), instance(), instance(), instance())
    }
    bind<TorreTixImagePresenter>() with provider {
        TorreTixImagePresenter(instance())
    }
}
