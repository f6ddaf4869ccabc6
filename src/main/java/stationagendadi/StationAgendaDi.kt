package stationagendadi

import agendaslots.AgendaSlotsDelegate
import app.agenda.state.IxroTroState
import app.ixrotro.viewmodel.IxroTroViewModel
import app.ixrotro.viewmodel.TimeIxroTroViewModel
import appstate.Bindings
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.emobility.api.stationagenda.di.stationAgendaApiModule
import station.agenda.repository.StationAgendaRepository
import station.agenda.usecase.IxroTroFlowProvider
import station.agenda.usecase.IxroTroLoader

/** The station agenda: a station's days over the bookable window, and the hours of one day. */
val stationAgendaModule = DI.Module("stationAgendaModule") {
    import(stationAgendaApiModule)
    // One repository, so the time-slot agenda reads the agenda that the station agenda loaded.
    bind<StationAgendaRepository>() with singleton { StationAgendaRepository(instance()) }
    bind<IxroTroLoader>() with provider { IxroTroLoader(instance()) }
    bind<IxroTroFlowProvider>() with provider { IxroTroFlowProvider(instance()) }
    bind<AgendaSlotsDelegate>() with provider { AgendaSlotsDelegate(instance()) }
    bind<IxroTroViewModel>() with provider {
        IxroTroViewModel(Dispatchers.IO, IxroTroState.Loading, instance(), instance(), instance(), instance())
    }
    bind<TimeIxroTroViewModel>() with provider { TimeIxroTroViewModel(instance(), instance()) }
}

/** The agenda screens' container: the app's one container. */
object App {
    fun get(): DIAware = object : DIAware {
        override val di: DI get() = Bindings.di
    }
}
