package app.mainstate.di

import app.mainstate.MainStateRepository
import app.mainstate.ResettableStateHolder
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.ResetMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/** The booking's main state: one repository, so every screen sees and moves the same state, and its use cases. */
val mainStateModule = DI.Module("mainStateModule") {
    // The process starts from Finished: Idle or a booking of its own leaves it, a planning state does not.
    bind<MainStateRepository>() with singleton { MainStateRepository(MutableStateFlow(BookingState.Finished), instance()) }
    bind<ResettableStateHolder>() with singleton { instance<MainStateRepository>() }
    bind<GetMainStateUseCase>() with provider { GetMainStateUseCase(instance()) }
    bind<UpdateMainStateUseCase>() with provider { UpdateMainStateUseCase(instance()) }
    bind<ObserveMainStateUseCase>() with provider { ObserveMainStateUseCase(instance()) }
    bind<ResetMainStateUseCase>() with provider { ResetMainStateUseCase(instance()) }
}
