/*
 * Builds the process-wide Kodein container and keeps one shared lifecycle flow. init first assigns
 * the global main and background dispatchers, then builds the DI. The DI binds the Application and
 * a Context derived from it, then imports every feature module, whose bindings all resolve against
 * one another. Afterwards, code reads its dependencies through di, and appLifecycleState hands
 * every caller the same MutableStateFlow, so writes from one place reach all collectors.
 */
package appstate

import android.app.Application
import android.content.Context
import app.mobility.booking.DataState
import app.threading.APPLICATION_BG
import accountdi.accountModule
import profiledi.profileModule
import app.di2.pushModule
import app.tracking.di.marketingModule
import app.tracking.di.trackingModule
import app.mainstate.di.mainStateModule
import bookinglifecycle.di.bookingLifecycleModule
import app.session.di.userServicesModule
import app.storage.di.storageModule
import booking.di.bookingModule
import app.threading.APPLICATION_MAIN
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import menudi.menuModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import seat.code.emobility.api.di.apiModule
import seat.code.emobility.root.di.galnotecRootModule
import seat.code.emobility.root.di.warningBannerModule
import poi.di.poiModule
import selectordi.projectSelectorModule
import splashdi.launcherModule
import stations.di.stationsModule
import walletdi.walletModule
import tripdi.tripModule
import telematicsdi.telematicsModule
import catalogdi.catalogModule
import stationagendadi.stationAgendaModule
import homedi.homeModule
import di.module.torreTixModule
import logbook.di.logbookModule
import hz.bookingPreferencesModule
import seat.code.emobility.paymentaddmethod.di.paymentAddMethodModule

/**
 * The app's one container, built by the application before anything asks for it, and the state that the whole
 * process shares.
 */
object Bindings {
    /**
     * The setter is private, so only init assigns the container. Reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var di: DI
        private set

    /**
     * Starts as Loading, so a collector that subscribes before any write sees Loading. As a
     * StateFlow, it replays only the latest value and ignores a write equal to the current one.
     */
    private val lifecycleState = MutableStateFlow<DataState>(DataState.Loading)

    fun init(application: Application) {
        // The dispatchers are assigned before the container is built. This way, any binding
        // created from it that reads APPLICATION_MAIN or APPLICATION_BG finds them already set.
        APPLICATION_MAIN = Dispatchers.Main
        APPLICATION_BG = Dispatchers.IO
        // Kodein builds the container from this block at once. Binding the same type twice without
        // allowing an override makes the build throw.
        di = DI {
            // This singleton returns the Application passed to init, so every lookup of
            // Application gets that one object.
            bind<Application>() with singleton { application }
            // Context resolves through the Application binding, so asking the container for a
            // Context always yields the application, never an Activity.
            bind<Context>() with singleton { instance<Application>() }
            import(apiModule)
            import(storageModule)
            import(launcherModule)
            import(projectSelectorModule)
            import(mainStateModule)
            import(userServicesModule)
            import(bookingLifecycleModule)
            import(accountModule)
            import(galnotecRootModule)
            import(warningBannerModule)
            import(poiModule)
            import(menuModule)
            import(profileModule)
            import(pushModule)
            import(trackingModule)
            import(marketingModule)
            import(bookingModule)
            import(walletModule)
            import(tripModule)
            import(telematicsModule)
            import(catalogModule)
            import(stationAgendaModule)
            import(stationsModule)
            import(homeModule)
            import(torreTixModule)
            import(logbookModule)
            import(alvalin.bookingactive.di.AlvaLinBookingActiveModule.bindings)
            import(bookingPreferencesModule)
            import(paymentAddMethodModule)
        }
    }

    /** The process's state: foreground ([DataState.Failure]) or background ([DataState.Loading]), as ApplicationObserver writes it. */
    fun appLifecycleState(): MutableStateFlow<DataState> = lifecycleState
}
