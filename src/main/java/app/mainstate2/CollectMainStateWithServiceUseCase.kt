/*
 * Joins the main booking-state stream with the selected-service stream and hands each latest pair
 * to a caller-supplied callback. The callback runs inside the combine transform, so a slow
 * callback delays the handling of later pairs.
 */
package app.mainstate2

import app.mobility.booking.BookingState
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mobility.service.MobilityService

class CollectMainStateWithServiceUseCase(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) {
    /**
     * combine emits nothing until both streams have emitted, then emits on every change to either.
     * The main state is a StateFlow, which never completes, so this call suspends until its
     * coroutine is cancelled.
     */
    suspend operator fun invoke(onCollected: suspend (BookingState, MobilityService?) -> Unit) {
        combine(
            getMainStateStreamUseCase.getState(),
            selectedUserServiceStreamUseCase.getServices()
        ) { mainState, service ->
            onCollected(mainState, service)
        }.collect()
    }
}
