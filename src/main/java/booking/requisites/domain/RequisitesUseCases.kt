package booking.requisites.domain

import auth.usecase.ServiceListUseCase
import booking.requisites.model.RequisitesState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The requisites of the booking step under way: missing while a prompt waits for its answer. */
object RequisitesStore {
    val state = MutableStateFlow<RequisitesState>(RequisitesState.Completed)

    fun require() {
        state.value = RequisitesState.MissingRequisites
    }

    fun complete() {
        state.value = RequisitesState.Completed
    }
}

class GetBookingRequisitesStateStreamUseCase {
    operator fun invoke(): StateFlow<RequisitesState> = RequisitesStore.state
}

/** Whether the user's service asks for a damage report before the trip. */
class GetBeforeBookingDamageReportEnabledUseCase(private val services: ServiceListUseCase) {
    operator fun invoke(): Boolean = services.getServices().value?.hasBeforeBookingTorreTix() == true
}

/** Whether the user's service asks for a damage report at the trip's end. */
class GetAfterBookingDamageReportEnabledUseCase(private val services: ServiceListUseCase) {
    operator fun invoke(): Boolean = services.getServices().value?.hasAfterBookingTorreTix() == true
}
