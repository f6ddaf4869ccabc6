/*
 * Declares plain classes that hold their constructor dependencies as private properties. None of
 * them extends LifecyclePresenter or defines a method, so building one does nothing beyond keeping
 * those references.
 */
package presentation

import app.mainstate2.ClearMainStateUseCase
import app.mainstate2.CollectMainStateWithServiceUseCase
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.RemovePoiUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.storage2.SessionStorage
import auth.usecase.ServiceListUseCase
import auth.usecase.SessionFlowUseCase
import config.ConfigProvider
import platform.Analytics
import platform.Clock
import platform.DeviceInfo
import platform.NetworkMonitor
import scanner.CameraSource
import scanner.ScanResultSink
import state.MainStateHolder
import state.ServiceStateHolder

/*
 * The presenters of the main module (`app.di10.mainModule`), written from its bindings: a container that
 * nothing reads, so no screen binds them and they declare no operations.
 */

class ServiceStatePresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

/**
 * Takes the same single dependency as ServiceStatePresenter, StateUpdatePresenter and
 * MainStatePresenter.
 */
class MainStateComposerPresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

/**
 * Holds a camera source and a scan result sink with no code joining them.
 */
class PairingComposerPresenter(private val cameraSource: CameraSource, private val scanResultSink: ScanResultSink)

class StateUpdatePresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

class MainStatePresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

/**
 * sdkInt is a plain Int supplied by whoever builds this class, not read from the platform here.
 */
class SessionComposerPresenter(
    private val deviceInfo: DeviceInfo,
    private val mainStateHolder: MainStateHolder,
    private val networkMonitor: NetworkMonitor,
    private val clock: Clock,
    private val analytics: Analytics,
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val configProvider: ConfigProvider,
    private val sessionStorage: SessionStorage,
    private val sdkInt: Int,
)

/**
 * Holds both the observing and the reading main-state use cases beside the session, service list
 * and service state dependencies.
 */
class RootComposerPresenter(
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val sessionFlowUseCase: SessionFlowUseCase,
    private val serviceListUseCase: ServiceListUseCase,
    private val serviceStateHolder: ServiceStateHolder,
)

/**
 * Pairs the main-state stream with the use cases that remove a point of interest and clear the
 * main state.
 */
class ClearComposerPresenter(
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val removePoiUseCase: RemovePoiUseCase,
    private val clearMainStateUseCase: ClearMainStateUseCase,
)

/**
 * Holds the collecting use case together with the one that writes the main state.
 */
class ServiceUpdatePresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
    private val updateMainStateUseCase: UpdateMainStateUseCase,
)
