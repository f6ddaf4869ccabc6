/*
 * Drives the car telematics connection. A search refreshes the session, fetches the virtual keys,
 * selects the first one, scans and connects, then tracks a VehicleStatusEvent with the elapsed
 * time and, for failures, a reason. From construction a background collector follows the client's
 * connection-state stream: it logs each state, maps it to a TelematicsEvent, stores it through the
 * state use case and starts a new search whenever the mapped event is Disconnected.
 * activeSearchJob links the two paths: stopping cancels it before disconnecting, and since only
 * init creates it, the presenter does not follow the stream again after a stop.
 */
package telematics.presentation

import analytics.vehicle.VehicleStatusEvent
import app.analytics.Tracker
import app.threading.await
import app.threading.bg as background
import app.threading.perform
import auth.usecase.SessionRefreshUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import result.Result
import result.toResult
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import tagging.track
import telematics.config.TelematicsEvent
import telematics.model.VirtualKey
import telematics.usecase.ConnectTelematicUseCase
import telematics.usecase.DisconnectTelematicUseCase
import telematics.usecase.GetConnectionStateStreamTelematicsUseCase
import telematics.usecase.GetVirtualKeysTelematicUseCase
import telematics.usecase.ScanTelematicsUseCase
import telematics.usecase.SelectVirtualKeyTelematicUseCase
import telematics.usecase.SetCarTelematicsStateUseCase
import logging.Logger

internal class CarTelematicsActiveSearchPresenter(
    private val imLoggedInUseCase: SessionRefreshUseCase,
    private val disconnectTelematicUseCase: DisconnectTelematicUseCase,
    private val scanTelematicsUseCase: ScanTelematicsUseCase,
    private val getVirtualKeysTelematicUseCase: GetVirtualKeysTelematicUseCase,
    private val selectVirtualKeyTelematicUseCase: SelectVirtualKeyTelematicUseCase,
    private val connectTelematicUseCase: ConnectTelematicUseCase,
    private val setCarTelematicsState: SetCarTelematicsStateUseCase,
    private val getConnectionStateStreamTelematicsUseCase: GetConnectionStateStreamTelematicsUseCase,
    private val tracker: Tracker
) {

    /**
     * Holds the stream collection started in init, so that onStopActiveSearch can cancel it; it is
     * null after that cancel.
     */
    private var activeSearchJob: Job? = null

    init {
        // Runs at construction, so the presenter follows connection states and starts searches on
        // Disconnected without any outside call.
        activeSearchJob = subscribeToCarTelematicsState()
    }

    /**
     * Scan errors and NoVirtualKeysFound end the search without tracking anything. The listed
     * get-key, select-key and connect errors are tracked with their message. Anything else is
     * tracked through its toString; for example, the Unit failure from imLoggedIn becomes
     * "UNKNOWN_REASON: kotlin.Unit".
     */
    fun onStartActiveSearch() = perform {
        // Taken before the session refresh, so the tracked duration covers the whole chain and not
        // just the connect step.
        val startTime = System.currentTimeMillis()
        // The order is fixed because each step depends on the one before: the key list supplies
        // its first element for selection, and connecting follows scanning.
        imLoggedIn()
            .then { getVirtualKeys() }
            .then { selectVirtualKey(it.first()) }
            .then { scan() }
            .then { connect() }
            .onSuccess {
                reportResult(startTime)
            }
            .onFailure { error ->
                when (error) {
                    is ContinentalClientScanError -> {}
                    is ContinentalClientGetVirtualKeysError.ErrorGettingVehicleKey -> reportResult(
                        startTime,
                        error.message
                    )

                    is ContinentalClientGetVirtualKeysError.NoVirtualKeysFound -> {}
                    is ContinentalClientSelectVirtualKeyError.ErrorSelectingVehicleKey -> reportResult(
                        startTime,
                        error.message
                    )

                    is ContinentalClientConnectError.ErrorConnectingToVehicle -> reportResult(
                        startTime,
                        error.message
                    )

                    else -> reportResult(startTime, "UNKNOWN_REASON: $error")

                }
            }
    }

    /**
     * The state stream stops being collected before the disconnect, so the disconnected state
     * that it emits starts no new search.
     */
    fun onStopActiveSearch() = perform {
        activeSearchJob?.cancel()
        activeSearchJob = null
        disconnectTelematic()
    }

    // Use Cases

    private suspend fun scan(): Result<ContinentalClientScanError, Unit> {
        // The result is passed back unchanged after logging, so the caller's chain still sees the
        // failure.
        return await { scanTelematicsUseCase.execute() }
            .onFailure {
                Logger.error("$ACTIVE_SEARCH_TAG -> ERROR $SCANNING $ERROR_FOR_VEHICLES_TAG: $it")
            }
    }

    private suspend fun connect(): Result<ContinentalClientConnectError, Unit> {
        return await { connectTelematicUseCase.execute() }
            .onFailure {
                Logger.error("$ACTIVE_SEARCH_TAG -> ERROR $CONNECTING ${TO_VEHICLE_TAG}: $it")
            }
    }

    private suspend fun disconnectTelematic(): Result<ContinentalClientDisconnectError, Unit> {
        // Unlike the other steps, a failure here is not logged, and onStopActiveSearch does not
        // inspect it.
        return await { disconnectTelematicUseCase.execute() }
    }

    private suspend fun getVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> {
        return await { getVirtualKeysTelematicUseCase.execute() }
            .onFailure {
                Logger.error("$ACTIVE_SEARCH_TAG -> ERROR $GETTING ${VIRTUAL_KEYS_TAG}: $it")
            }
    }

    private suspend fun imLoggedIn(): Result<Any, Unit> {
        // The login error itself is dropped; only the failure matters here
        return await { imLoggedInUseCase.refreshSession().toResult().mapFailure { Unit } }
    }

    /**
     * Returns the selected key on success, but the chain in onStartActiveSearch moves on to scan
     * without using it.
     */
    private suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> {
        return await { selectVirtualKeyTelematicUseCase.execute(virtualKey) }
            .onFailure {
                Logger.error("$ACTIVE_SEARCH_TAG -> ERROR $SELECTING ${VIRTUAL_KEYS_TAG}: $it")
            }
    }

    /**
     * This method shares its name with the constructor property; setCarTelematicsState.execute
     * resolves to the property, not to this function.
     */
    private suspend fun setCarTelematicsState(state: TelematicsEvent) =
        await { setCarTelematicsState.execute(state) }

    /**
     * background returns the Job kept in activeSearchJob. collect suspends while the stream keeps
     * emitting, and cancelling that Job ends the collection.
     */
    private fun subscribeToCarTelematicsState(): Job = background {
        getConnectionStateStreamTelematicsUseCase
            .execute()
            .collect(TelematicsStateCollector())
    }

    // Other

    private fun reportResult(startTime: Long, reason: String? = null) {
        // Example: a start of 1000 ms and a report at 4500 ms give a timeToConnect of 3500 ms.
        val timeToConnect = System.currentTimeMillis() - startTime
        // Only a null reason counts as success; any non-null string, even an empty one, is tracked
        // as FAILED.
        val (status, reasonMsg) = if (reason == null) {
            VehicleStatusEvent.StatusResult.SUCCEED to ""
        } else {
            VehicleStatusEvent.StatusResult.FAILED to reason
        }

        VehicleStatusEvent(status, timeToConnect, reasonMsg).track(tracker)
    }

    /**
     * The when has no else branch and lists each state once. Scanning and Scanned both map to
     * Paused, so the stored event cannot tell them apart.
     */
    private fun mapConnectionState(state: ContinentalClientConnectionState) = when (state) {
        ContinentalClientConnectionState.WarmUp,
        -> TelematicsEvent.Failed

        ContinentalClientConnectionState.GettingVirtualKeys,
        -> TelematicsEvent.Disconnecting

        ContinentalClientConnectionState.VirtualKeysGot,
        -> TelematicsEvent.Stopped

        ContinentalClientConnectionState.SelectingVirtualKey,
        -> TelematicsEvent.Resumed

        ContinentalClientConnectionState.VirtualKeySelected,
        -> TelematicsEvent.Timeout

        ContinentalClientConnectionState.Scanning,
        -> TelematicsEvent.Paused

        ContinentalClientConnectionState.Scanned,
        -> TelematicsEvent.Paused

        ContinentalClientConnectionState.Connecting,
        -> TelematicsEvent.Connecting

        ContinentalClientConnectionState.Connected,
        -> TelematicsEvent.Connected

        ContinentalClientConnectionState.Disconnected,
        -> TelematicsEvent.Disconnected
    }

    /**
     * The callback runs only for TelematicsEvent.Disconnected; every other event is ignored.
     */
    private fun TelematicsEvent.invokeIfDisconnected(callback: () -> Unit) {
        if (this == TelematicsEvent.Disconnected) {
            callback.invoke()
        }
    }
    // Collector

    private inner class TelematicsStateCollector :
        FlowCollector<ContinentalClientConnectionState> {
        override suspend fun emit(value: ContinentalClientConnectionState) {
            Logger.info("$CURRENT_STATE_TAG -> $value")
            val state = mapConnectionState(value)
            // The mapped event is stored before the disconnect check, so a search started here
            // begins only after Disconnected has been recorded.
            setCarTelematicsState(state)
            state.invokeIfDisconnected { onStartActiveSearch() }
        }
    }

    // Tags

    private companion object {
        /**
         * These fragments are joined into log lines; for example, ACTIVE_SEARCH_TAG, CONNECTING
         * and TO_VEHICLE_TAG give "CAR TELEMATICS ACTIVE SEARCH -> ERROR Connecting to Vehicle:
         * <error>".
         */
        const val ACTIVE_SEARCH_TAG = "CAR TELEMATICS ACTIVE SEARCH"
        const val ERROR_FOR_VEHICLES_TAG = "for Vehicles"
        const val VIRTUAL_KEYS_TAG = "Virtual Keys"
        const val TO_VEHICLE_TAG = "to Vehicle"
        const val CURRENT_STATE_TAG = "CURRENT_STATE"
        const val SCANNING = "scanning"
        const val CONNECTING = "Connecting"
        const val GETTING = "Getting"
        const val SELECTING = "Selecting"
    }
}
