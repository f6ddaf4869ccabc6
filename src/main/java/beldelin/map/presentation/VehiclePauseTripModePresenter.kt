/*
 * Shows the paused vehicle's marker on the map while the booking's trip is paused. Once a view is
 * bound while online, the presenter follows the main booking state stream. Entering TripPaused
 * starts a ticker-driven polling job for that booking id, and any other state clears the marker
 * and cancels the job. On each tick the vehicle is loaded and the current state is read again, so
 * the marker is drawn only if the trip is still paused.
 */
package beldelin.map.presentation

import app.config.FeatureFlags
import crashreporting.CrashReporter
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.map.marker.VehicleMarker
import app.mapper.toVehicle
import app.mapper.toVehicleMarker
import app.mobility.booking.BookingState
import app.model.Vehicle
import app.threading.infiniteTickerFlowWith
import app.usecase.GetVehicleFromBookingIdUseCase
import app.view.BaseView
import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import result.toEither

class VehiclePauseTripModePresenter(
    private val backgroundScope: CoroutineScope,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getVehicleFromBookingIdUseCase: GetVehicleFromBookingIdUseCase,
    private val vehiclePausedTickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(FeatureFlags.getInstance().pausedVehiclePollingInterval()),
) : LifecyclePresenter<VehiclePauseTripModePresenter.VehicleView>() {
    /**
     * Handle of the one active polling job, or null when not polling; startPolling replaces it and
     * stopPolling clears it.
     */
    private var pollingJob: Job? = null

    /**
     * When bound offline nothing is subscribed, so this binding never shows a marker.
     */
    override fun onViewBound(isOnline: Boolean) {
        if (isOnline) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() {
        launchBackground {
            getMainStateStreamUseCase.getState()
                .collect { mainState ->
                    if (mainState is BookingState.TripPaused) {
                        startPolling(mainState.bookingId)
                    } else {
                        stopPolling()
                    }
                }
        }
    }

    private fun startPolling(bookingId: String) {
        // Each new TripPaused emission cancels the previous ticker and clears the marker first, so
        // two polling jobs never run together.
        if (pollingJob != null) {
            stopPolling()
        }
        // On every tick the vehicle is reloaded and only rendered while the trip is still paused.
        pollingJob = vehiclePausedTickerFlow().onEach {
            // The state is checked again after the fetch because it may have left TripPaused while
            // the request was running; a Left from either step skips this tick without rendering.
            getVehicleFromBookingId(bookingId)
                .flatMap { vehicle ->
                    validStateForRenderVehicle().map { vehicle }
                }
                .fold(
                    ifLeft = { },
                    ifRight = {
                        renderVehicle(vehicle = it)
                    },
                )
        }.launchIn(backgroundScope)
    }

    private fun stopPolling() = perform {
        view?.clearVehicle()
        pollingJob?.cancel()
        pollingJob = null
    }

    private fun renderVehicle(vehicle: Vehicle) = perform {
        // A failure while mapping or showing the marker is logged and recorded here rather than
        // thrown.
        runCatching {
            view?.showVehicle(vehicle.toVehicleMarker())
        }.onFailure {
            Logger.error(it)
            CrashReporter
                .getInstance()
                .record(it)
        }
    }

    private suspend fun getVehicleFromBookingId(bookingId: String): Either<Unit, Vehicle> {
        return await {
            getVehicleFromBookingIdUseCase(bookingId)
                .mapLeft { }
                .map {
                    it.toVehicle()
                }
        }
    }

    /**
     * Right only when the current state is TripPaused; a failed read or any other state gives
     * Left, which blocks rendering.
     */
    private suspend fun validStateForRenderVehicle(): Either<Unit, Unit> {
        return getMainState().fold(
            ifLeft = {
                Unit.left()
            },
            ifRight = { mainState ->
                if (mainState is BookingState.TripPaused) {
                    Unit.right()
                } else {
                    Unit.left()
                }
            },
        )
    }

    private suspend fun getMainState(): Either<Nothing, BookingState> {
        return await {
            getMainStateUseCase.getMainState().toEither()
        }
    }

    interface VehicleView : BaseView {
        fun showVehicle(vehicle: VehicleMarker)
        fun clearVehicle()
    }
}
