/*
 * Declares a Kodein dependency module that tells the container how to build the screen presenters
 * and the two state holders from use cases, platform services and scanner parts. Every binding
 * uses provider, so each request builds a new object and resolves its constructor arguments
 * through instance() at that moment. The module caches nothing itself, so whether a resolved
 * dependency is shared depends on how that type is bound. Any container that imports this module
 * must also bind every type requested with instance(), or building the dependent object fails.
 */
package app.di10

import android.os.Build
import auth.usecase.ServiceListUseCase
import auth.usecase.SessionFlowUseCase
import config.ConfigProvider
import ls.a1_2
import ls.l0_2
import app.mainstate2.ClearMainStateUseCase
import app.mainstate2.CollectMainStateWithServiceUseCase
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.RemovePoiUseCase
import app.mainstate2.UpdateMainStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import platform.Analytics
import platform.Clock
import platform.DeviceInfo
import platform.NetworkMonitor
import presentation.ClearComposerPresenter
import presentation.MainStateComposerPresenter
import presentation.MainStatePresenter
import presentation.PairingComposerPresenter
import presentation.RootComposerPresenter
import presentation.ScanQRComposerPresenter
import presentation.ServiceStatePresenter
import presentation.ServiceUpdatePresenter
import presentation.SessionComposerPresenter
import presentation.StateUpdatePresenter
import presentation.StationComposerPresenter
import presentation.StationListComposerPresenter
import scanner.CameraSource
import scanner.ScanResultSink
import state.MainStateHolder
import state.ServiceStateHolder
import app.storage2.SessionStorage
import tracking.Tracker

/**
 * Each type is bound once here, which matters because Kodein rejects a second binding of the same
 * type in one container unless overriding is allowed.
 */
val mainModule: DI.Module =
    DI.Module(
        name = "mainModule",
        init = {
            // presentation.ServiceStatePresenter
            bind<ServiceStatePresenter>() with
                provider {
                    // Arguments are resolved by type each time this block runs, so this presenter
                    // gets whatever CollectMainStateWithServiceUseCase binding the container
                    // holds.
                    ServiceStatePresenter(
                        instance<CollectMainStateWithServiceUseCase>(),
                    )
                }

            // presentation.MainStateComposerPresenter
            bind<MainStateComposerPresenter>() with
                provider {
                    // Wired exactly like ServiceStatePresenter, with the same single use case.
                    MainStateComposerPresenter(
                        instance<CollectMainStateWithServiceUseCase>(),
                    )
                }

            // presentation.PairingComposerPresenter
            bind<PairingComposerPresenter>() with
                provider {
                    // Needs both a CameraSource and a ScanResultSink, and if either is unbound,
                    // building this presenter fails even though the other resolves.
                    PairingComposerPresenter(
                        instance<CameraSource>(),
                        instance<ScanResultSink>(),
                    )
                }

            // presentation.StationComposerPresenter
            bind<StationComposerPresenter>() with
                provider {
                    // Reads state through ObserveMainStateUseCase rather than the
                    // collect-with-service use case given to the presenters above.
                    StationComposerPresenter(
                        instance<ObserveMainStateUseCase>(),
                    )
                }

            // presentation.StateUpdatePresenter
            bind<StateUpdatePresenter>() with
                provider {
                    // Same single-dependency wiring as ServiceStatePresenter.
                    StateUpdatePresenter(
                        instance<CollectMainStateWithServiceUseCase>(),
                    )
                }

            // presentation.MainStatePresenter
            bind<MainStatePresenter>() with
                provider {
                    // This is the fourth presenter that gets only
                    // CollectMainStateWithServiceUseCase.
                    MainStatePresenter(
                        instance<CollectMainStateWithServiceUseCase>(),
                    )
                }

            // presentation.SessionComposerPresenter
            bind<SessionComposerPresenter>() with
                provider {
                    // Arguments are positional and must follow the constructor order.
                    // Build.VERSION.SDK_INT is the device API level as an int, for example 33 on
                    // an API 33 device, and it is read each time this presenter is built.
                    // MainStateHolder comes from a provider binding, so this presenter gets its
                    // own new holder.
                    SessionComposerPresenter(
                        instance<DeviceInfo>(),
                        instance<MainStateHolder>(),
                        instance<NetworkMonitor>(),
                        instance<Clock>(),
                        instance<Analytics>(),
                        instance<ObserveMainStateUseCase>(),
                        instance<ConfigProvider>(),
                        instance<SessionStorage>(),
                        Build.VERSION.SDK_INT,
                    )
                }

            // state.MainStateHolder
            bind<MainStateHolder>() with
                provider {
                    // Because this is a provider, every instance<MainStateHolder>() call runs this
                    // block again, so the first argument is rebuilt by l0_2.a(a1_2.b()) each time.
                    MainStateHolder(
                        l0_2.a(a1_2.b()),
                        instance<GetMainStateUseCase>(),
                        instance<Tracker>(),
                    )
                }

            // presentation.RootComposerPresenter
            bind<RootComposerPresenter>() with
                provider {
                    // ServiceStateHolder is also provider-bound, so this presenter receives a
                    // freshly constructed holder.
                    RootComposerPresenter(
                        instance<ObserveMainStateUseCase>(),
                        instance<GetMainStateUseCase>(),
                        instance<SessionFlowUseCase>(),
                        instance<ServiceListUseCase>(),
                        instance<ServiceStateHolder>(),
                    )
                }

            // presentation.StationListComposerPresenter
            bind<StationListComposerPresenter>() with
                provider {
                    // Combines observed state with ServiceListUseCase, which is also requested by
                    // RootComposerPresenter and ScanQRComposerPresenter.
                    StationListComposerPresenter(
                        instance<ObserveMainStateUseCase>(),
                        instance<ServiceListUseCase>(),
                    )
                }

            // state.ServiceStateHolder
            bind<ServiceStateHolder>() with
                provider {
                    // Follows the same argument pattern as MainStateHolder, with a fresh
                    // l0_2.a(a1_2.b()) value, GetMainStateUseCase and Tracker.
                    ServiceStateHolder(
                        l0_2.a(a1_2.b()),
                        instance<GetMainStateUseCase>(),
                        instance<Tracker>(),
                    )
                }

            // presentation.ScanQRComposerPresenter
            bind<ScanQRComposerPresenter>() with
                provider {
                    // Tracker is resolved here as well as for both state holders.
                    ScanQRComposerPresenter(
                        instance<ObserveMainStateUseCase>(),
                        instance<Tracker>(),
                        instance<ServiceListUseCase>(),
                    )
                }

            // presentation.ClearComposerPresenter
            bind<ClearComposerPresenter>() with
                provider {
                    // Takes three use cases, and all three must be bound for construction to
                    // succeed.
                    ClearComposerPresenter(
                        instance<ObserveMainStateUseCase>(),
                        instance<RemovePoiUseCase>(),
                        instance<ClearMainStateUseCase>(),
                    )
                }

            // presentation.ServiceUpdatePresenter
            bind<ServiceUpdatePresenter>() with
                provider {
                    // This is the only binding in the module that requests UpdateMainStateUseCase.
                    ServiceUpdatePresenter(
                        instance<CollectMainStateWithServiceUseCase>(),
                        instance<UpdateMainStateUseCase>(),
                    )
                }
        },
    )
