/*
 * Keeps the one current MainState in a MutableStateFlow supplied by the caller, and lets it change
 * only through transition, which picks a rule from the target state's type and the present value.
 * updateState passes transition a block that sets the flow and then calls persistState, so storage
 * is written only after a change is accepted. reset chooses between falling back to Idle, doing
 * nothing and reloading a stored trip, based on the current state and the ResetReason. resetToIdle
 * changes only the flow and never storage. Readers observe the same flow through stateFlow.
 */
package app.mainstate

import app.converter.toDomainState
import app.converter.toStorageActivated
import app.converter.toStoragePaused
import app.mobility.booking.BookingState as MainState
import app.mobility.booking.ResetReason
import app.storage2.OfflineStorage
import arrow.core.Either
import arrow.core.right
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current MainState and applies the transition rules on every update. Only TripActivated
 * and TripPaused are written to storage.
 * The planning states are the detail states: a map item, mobility or station options, a ride plan.
 */
class MainStateRepository(

    private val currentStateFlow: MutableStateFlow<MainState>,
    private val offlinePreferences: OfflineStorage,
) : ResettableStateHolder {

    private fun restoreStateFromStorage() {

        // Both safe calls stop when no trip is stored or the conversion gives null, and the state
        // then stays as it is. A restored state passes the same rules as an update but is not
        // persisted again, since it came from storage.
        offlinePreferences.getMainStateTrip()?.toDomainState()?.let { restoredState ->
            transition(restoredState) {
                currentStateFlow.value = restoredState
            }
        }
    }

    private fun persistState(state: MainState) {
        offlinePreferences.apply {
            // Mirrors the accepted state: any state other than the two trip states clears the
            // stored trip. For example, moving to Idle through updateState removes it.
            when (state) {
                is MainState.TripActivated -> saveMainStateTrip(state.toStorageActivated())
                is MainState.TripPaused -> saveMainStateTrip(state.toStoragePaused())
                else -> clearMainStateTrip()
            }
        }
    }

    /**
     * Applies the transition rules for the target state
     * and runs [block] only when the transition is allowed
     */
    private fun transition(
        state: MainState,
        block: () -> Unit,
    ) {

        // Each branch reads currentState() at call time, so the rule is checked against the value
        // in the flow just before block would replace it. Example: with Idle current and PoiDetail
        // as the target, control goes to transitionToPlanning and block runs; with TripActivated
        // current and RidePlanning as the target, the update is dropped.
        when (state) {
            is MainState.MobilityOptionsDetail,
            is MainState.PoiDetail,
            is MainState.StationOptionsDetail,
            is MainState.RidePlanning,
            -> transitionToPlanning(currentState(), state, block)

            is MainState.PreparationStarted,
            is MainState.PreparationFinished,
            is MainState.ReservationReady,
            is MainState.TripActivated,
            is MainState.TripPaused,
            -> transitionIfDifferent(currentState(), state, block)

            MainState.Idle -> guardedTransition(currentState(), block)

            // Finished is never applied through here, so updateState(Finished) leaves the state
            // unchanged.
            MainState.Finished -> noop()
        }
    }

    /**
     * A planning state is reachable from Idle or from another planning state,
     * or when the target state is Idle
     */
    private fun transitionToPlanning(
        currentState: MainState,
        newState: MainState,
        block: () -> Unit,
    ) {

        when {
            currentState is MainState.Idle ||
            currentState is MainState.MobilityOptionsDetail ||
            currentState is MainState.PoiDetail ||
            currentState is MainState.RidePlanning ||
            currentState is MainState.StationOptionsDetail ||
            newState is MainState.Idle
            -> block()

            else -> noop()
        }
    }

    /**
     * Idle is reachable only from a planning state or from Finished
     */
    private fun guardedTransition(
        currentState: MainState,
        block: () -> Unit,
    ) {

        when (currentState) {
            is MainState.PoiDetail,
            is MainState.MobilityOptionsDetail,
            is MainState.RidePlanning,
            is MainState.StationOptionsDetail,
            is MainState.Finished,
            -> block()

            else ->

                noop()
        }
    }

    private fun transitionIfDifferent(
        from: MainState,
        to: MainState,
        block: () -> Unit,
    ) {

        // The states are compared with ==, so an update equal to the current state, such as the
        // same TripPaused sent twice, neither sets the flow nor rewrites storage.
        when (from == to) {
            true -> noop()
            false -> block()
        }
    }

    private fun noop() {
        // intentional no-op
    }

    private fun currentState(): MainState = currentStateFlow.value

    // =================================================================================================
    //  Updating State

    override fun updateState(newState: MainState): Either<Unit, MainState> {
        /**
         * The transition method applies domain transition rules,
         * In some cases, even update is not performed, like when booking is done and state is equal
         * to the previous state
         */
        transition(state = newState) {

            // Finally, update the state
            currentStateFlow.value = newState

            persistState(newState)
            tq0.a_2.a.a("* Main State: $newState")
        }
        // Always Right: a rejected update still returns the current, unchanged state, so callers
        // compare it with newState to learn whether it was applied.
        return currentState().right()
    }

    override fun get(): Either<Unit, MainState> {
        return currentState().right()
    }

    // =================================================================================================
    //  RESET

    private fun resetToIdle() {
        // Storage is left alone here, so a trip saved earlier can still be reloaded by reset with
        // Second once the state is Idle.
        if (currentState() != MainState.Idle) {
            currentStateFlow.value = MainState.Idle
            tq0.a_2.a.a("* Main State: RESET (MainState.Idle)")
        }
    }

    override fun reset(resetReason: ResetReason) {
        // Planning states go to Idle only for Third, and trip states go to Idle for every reason
        // but Second. States not listed, such as PreparationStarted, PreparationFinished,
        // ReservationReady and Finished, fall to else and go to Idle for every reason.
        when (currentState()) {
            is MainState.PoiDetail,
            is MainState.MobilityOptionsDetail,
            is MainState.RidePlanning,
            is MainState.StationOptionsDetail,
            -> {
                when (resetReason) {
                    ResetReason.Third -> resetToIdle()
                    ResetReason.Second -> {
                        noop()
                        tq0.a_2.a.a("* Main State: RESET NOT APPLIED")
                    }
                    ResetReason.First -> {
                        noop()
                        tq0.a_2.a.a("* Main State: RESET NOT APPLIED")
                    }
                    ResetReason.Fourth -> {
                        noop()
                        tq0.a_2.a.a("* Main State: RESET NOT APPLIED")
                    }
                }
            }
            is MainState.TripActivated, is MainState.TripPaused -> {
                when (resetReason) {
                    ResetReason.Second -> {
                        noop()
                        tq0.a_2.a.a("* Main State: RESET NOT APPLIED")
                    }
                    ResetReason.First -> resetToIdle()
                    ResetReason.Third -> resetToIdle()
                    ResetReason.Fourth -> resetToIdle()
                }
            }
            is MainState.Idle -> {
                when (resetReason) {
                    ResetReason.Second -> {
                        // A trip state read back here differs from Idle, so transitionIfDifferent
                        // accepts it. With nothing stored, the state stays Idle.
                        restoreStateFromStorage()
                    }
                    ResetReason.First -> resetToIdle()
                    ResetReason.Third -> resetToIdle()
                    ResetReason.Fourth -> resetToIdle()
                }
            }
            else -> resetToIdle()
        }
    }

    /**
     * Same instance as currentStateFlow, typed read-only.
     */
    override val stateFlow: StateFlow<MainState> get() = currentStateFlow
}
