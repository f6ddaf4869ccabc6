/*
 * Keeps a map of mobility options and points of interest in step with the booking state and the
 * selected mobility service, and turns map taps into new booking states. Once the map is ready,
 * one subscription combines the service stream, the booking-state stream and a ticker-driven
 * options stream. On each emission it starts or cancels the availability job, builds markers,
 * renders them, and then checks availability and runs a marker strategy. The `subscribed` flag and
 * `availabilityJob` are the shared mutable state: the first stops duplicate subscriptions and the
 * second stops duplicate background collection. Taps and lifecycle callbacks only write the
 * booking state or start and stop the job; rendering follows from the state stream.
 */
package beldelin.map.presentation

import tracking.Tracker
import analytics.screen.TrackedScreen
import app.config.FeatureFlags
import app.lifecycle.LifecyclePresenter
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.GetPoisListUseCase
import app.mainstate2.GetPoisUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.map.marker.LocationMapMarker
import app.map.marker.PoiMapMarker
import app.map.marker.StationMapMarker
import app.map.marker.VehicleMapMarker
import app.map.marker.mobilityMapMarkers
import app.map.marker.poiMapMarkers
import app.mobility.booking.BookingState
import app.mobility.booking.MobilityOptionsType
import app.mobility.booking.Poi
import app.mobility.booking.Progress
import app.mobility.booking.Stop
import seat.code.emobility.exceptions.utils.ExceptionReport
import result.Result
import result.toResult
import app.threading.infiniteTickerFlowWith
import app.ui.extensions.requireBinding
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import logging.Logger
import beldelin.map.strategy.MapMarkerStrategyFactory
import map.marker2.MapItem
import mobility.service.MobilityService
import mobility.service.isScheduled
import mobility.service.isStationBased
import beldelin.model.BeldeLinItem
import beldelin.usecase.GetMobilityOptionsUseCase
import tagging.track

class BeldeLinMapPresenter(
    mainScope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val getMobilityOptionsUseCase: GetMobilityOptionsUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val tracker: Tracker,
    private val getCachedPoisUseCase: GetPoisListUseCase,
    private val getPoisUseCase: GetPoisUseCase,
    private val exceptionReport: ExceptionReport,
    private val mapMarkerStrategyFactory: MapMarkerStrategyFactory,
    mobilityOptionsTickerFlow: () -> Flow<Unit> =
        infiniteTickerFlowWith(FeatureFlags.instance().mobilityOptionsTickerInterval)

) : LifecyclePresenter<BeldeLinMapView>(mainScope, backgroundScope) {

    /**
     * `combine` waits until both the ticker and the service list have emitted once, then
     * re-fetches options on every tick or service change; it ignores both values. The flow is
     * cold, so each collector, whether the availability job or the combined subscription, runs its
     * own ticker and fetches.
     */
    private val mobilityOptionsStream: Flow<List<BeldeLinItem>> =
        mobilityOptionsTickerFlow().combine(selectedUserServiceStreamUseCase.getServices()) { _, _ -> }
            .map { getMobilityOptionsToRender() }
    /**
     * A null job, or one that is no longer active, counts as no job running; see `isJobInactive`.
     */
    private var availabilityJob: Job? = null
    /**
     * Set while the combined subscription runs and cleared when its job completes, so `onMapReady`
     * can subscribe again after that.
     */
    private var subscribed = false

    private fun checkVehicleAvailability(
        mainState: BookingState,
        mobilityOptions: List<BeldeLinItem>
    ) {
        if (mobilityOptions.hasVisibleMobilityOptions(mainState)) {
            // For states other than the detail and planning states, the id list is empty, so the
            // view is cleared and shown with no selection.
            mainState.mainStateToPoiIds().apply { selectMobilityOptions(this) }
        } else {
            perform {
                setMainState(BookingState.Idle)
                showVehicleIsNotAvailableError()
            }
        }
    }

    private suspend fun getCachedPois() = await { getCachedPoisUseCase() }

    private suspend fun getMainState() = await { getMainStateUseCase.getMainState() }

    private suspend fun getMobilityOptions() = await { getMobilityOptionsUseCase.execute() }

    /**
     * A failed fetch renders as no options instead of ending the stream with an error.
     */
    private suspend fun getMobilityOptionsToRender(): List<BeldeLinItem> = await {
        when (val result = getMobilityOptions()) {
            is Result.Success -> result.value
            is Result.Failure -> emptyList()
        }
    }

    /**
     * Builds the next planning step from the tapped stop. With pickup null and drop-off B, tapping
     * A gives (A, B). With pickup A, tapping C gives (A, C), replacing any drop-off. From any
     * other state, tapping A gives (A, null).
     */
    private suspend fun getAlvaLinState(marker: LocationMapMarker): BookingState.RidePlanning {
        return await {
            val stop = Stop(marker.stopId, marker.name)
            // Reads the stream's current value directly instead of going through the
            // `getMainState` use case.
            val currentMainState = getMainStateStreamUseCase.observeMainState().value
            when (currentMainState) {
                is BookingState.RidePlanning ->
                    if (currentMainState.pickUpStop == null)
                        BookingState.RidePlanning(stop, currentMainState.dropOffStop)
                    else BookingState.RidePlanning(currentMainState.pickUpStop, stop)
                else -> BookingState.RidePlanning(stop, null)
            }
        }
    }

    private fun getUserServiceStream(): Flow<MobilityService> {
        return selectedUserServiceStreamUseCase.getServices()
            // Refreshes the cached POIs whenever the selected service changes
            .scan<MobilityService?, MobilityService?>(null) { previous, current ->
                if (previous != current) {
                    // The refresh result is discarded here; markers read the cache through
                    // `getCachedPois`.
                    updateCachedPois()
                    current
                } else {
                    null
                }
            }
            .filterNotNull()
    }

    /**
     * Does nothing while no view is bound. The factory picks the strategy from both the state and
     * the service.
     */
    private suspend fun onServiceChanged(currentService: MobilityService, newMainState: BookingState) {
        view?.run {
            val strategy = mapMarkerStrategyFactory.strategyFor(newMainState, currentService)
            strategy.handle(newMainState, this)
        }
    }

    /**
     * States from preparation through to finished stop polling. Idle, detail and planning states
     * need fresh options. An activated trip keeps polling only for station-based services.
     */
    private fun onMainStateChanged(newMainState: BookingState) {
        when (newMainState) {
            is BookingState.PreparationStarted,
            is BookingState.PreparationFinished,
            is BookingState.ReservationReady,
            is BookingState.TripPaused,
            is BookingState.Finished -> cancelAvailabilityJob()
            is BookingState.Idle,
            is BookingState.StationOptionsDetail,
            is BookingState.PoiDetail,
            is BookingState.MobilityOptionsDetail,
            is BookingState.RidePlanning -> startAvailabilityJob()
            is BookingState.TripActivated ->
                if (isPlanningEnabled()) startAvailabilityJob() else cancelAvailabilityJob()
        }

    }

    /**
     * Lets a completed or cancelled job be replaced by a new one.
     */
    private fun Job?.isJobInactive() = this == null || !this.isActive

    /**
     * Reads the current service snapshot, not a stream, so the marker style follows the service at
     * render time.
     */
    private fun isAlvaLinService() =
        selectedUserServiceStreamUseCase.getServices().value.isScheduled()

    private fun isPlanningEnabled() =
        selectedUserServiceStreamUseCase.getServices().value.isStationBased()

    /**
     * Only the two detail states can fail. They pass if the list holds any vehicle or station at
     * all, or an item whose id matches the selected id. An empty list in `MobilityOptionsDetail`
     * yields false, which resets to Idle and shows the error.
     */
    private fun List<BeldeLinItem>.hasVisibleMobilityOptions(mainState: BookingState): Boolean =
        when (mainState) {
            is BookingState.MobilityOptionsDetail,
            is BookingState.StationOptionsDetail ->
                this.any {
                    (it is BeldeLinItem.Vehicle)
                            || (it is BeldeLinItem.Station)
                            || mainState.mainStateToPoiIds().contains(it.id)
                }
            else -> true
        }

    /**
     * Planning tags origin and destination stations, a ready reservation hides all options, and an
     * activated station-based trip keeps only vehicles.
     */
    private fun List<BeldeLinItem>.filterByMainState(mainState: BookingState) = run {
        when (mainState) {
            is BookingState.RidePlanning -> this.markSelectedPlanning(mainState)
            is BookingState.ReservationReady -> listOf()
            is BookingState.TripActivated -> {
                if (isPlanningEnabled()) this.filterIsInstance<BeldeLinItem.Vehicle>()
                else this
            }
            else -> this
        }
    }

    private fun selectMobilityOptions(mainStatePoiIds: List<String?>) {
        perform {
            view?.clearMobilityOptions()
            // Null ids are passed through too, for example the missing drop-off of a planning
            // state.
            mainStatePoiIds.forEach { poiId ->
                view?.addBeldeLin(poiId)
            }
            view?.showSelectedMobilityOptions()
        }
    }

    private suspend fun setMainState(mainState: BookingState) =
        await { setMainStateUseCase(mainState) }

    private fun showVehicleIsNotAvailableError() {
        perform {
            view?.showVehicleNotAvailable()
        }
    }

    private fun startAvailabilityJob() {
        if (availabilityJob.isJobInactive()) {
            // Runs on `backgroundScope`, so it is separate from the combined subscription started
            // via `launchJob`.
            availabilityJob = mobilityOptionsStream.launchIn(backgroundScope)
        }
    }

    private fun cancelAvailabilityJob() {
        // Cleared to null so the next start creates a fresh job.
        availabilityJob?.cancel()
        availabilityJob = null
    }

    private fun subscribeToMainStateAndServiceMarkers() =
        launchJob {
            subscribed = true
            // Nothing renders until all three streams have emitted once; after that, a change in
            // any of them reruns the whole block.
            combine(
                getUserServiceStream(),
                getMainStateStreamUseCase.observeMainState(),
                mobilityOptionsStream
            ) { currentService, newMainState, rentalOptions ->
                onMainStateChanged(newMainState)
                // Option markers, filtered for the current state, are joined with markers for the
                // cached POIs.
                val mobilityMapMarkers =
                    mobilityMapMarkers(rentalOptions.filterByMainState(newMainState), isAlvaLinService()) +
                            poiMapMarkers(getCachedPois())
                // The availability check and the strategy run only when the view calls back after
                // rendering, and never if no view is bound.
                view?.renderMobilityOptions(mobilityMapMarkers) {
                    perform {
                        checkVehicleAvailability(newMainState, rentalOptions)
                        await { onServiceChanged(currentService, newMainState) }
                    }
                }
            }.collect()
        }.invokeOnCompletion { subscribed = false }

    private suspend fun updateCachedPois(): Result<Progress, List<Poi>> =
        await { getPoisUseCase().toResult() }

    /**
     * Only stations are changed. For pickup id S1 and drop-off id S2, station S1 becomes ORIGIN,
     * S2 becomes DESTINY, and every other item is returned unchanged.
     */
    private fun List<BeldeLinItem>.markSelectedPlanning(ridePlanning: BookingState.RidePlanning): List<BeldeLinItem> =
        map { option ->
            when {
                option !is BeldeLinItem.Station -> option
                option.id == ridePlanning.pickUpStop?.id ->
                    option.copy(stopType = BeldeLinItem.StopType.ORIGIN)
                option.id == ridePlanning.dropOffStop?.id ->
                    option.copy(stopType = BeldeLinItem.StopType.DESTINY)
                else -> option
            }
        }

    /**
     * Returns the ids of the selected items: one id for the detail states, and pickup plus
     * drop-off ids for planning.
     */
    private fun BookingState.mainStateToPoiIds(): List<String?> {
        return when (this) {
            is BookingState.StationOptionsDetail -> {
                listOf(this.stationOptionsId)
            }
            is BookingState.MobilityOptionsDetail -> {
                listOf(this.mobilityOptionsId)
            }
            is BookingState.RidePlanning -> {
                listOf(this.pickUpStop?.id, this.dropOffStop?.id)
            }
            else -> {
                Logger.warn("mainState should be either StationOptionsDetail or MobilityOptionsDetail")
                emptyList()
            }
        }
    }

    fun onMapMarkerTapped(marker: MapItem) {
        perform {
            // Tapping the marker that is already selected deselects it by returning to Idle.
            if (marker.isSelected) setMainState(BookingState.Idle)
            else {
                val newMainState = when (marker) {
                    is StationMapMarker -> BookingState.StationOptionsDetail(
                        marker.stationOptionsId,
                        marker.stationType,
                        marker.stationId,
                        marker.latitude,
                        marker.longitude
                    )
                    is LocationMapMarker -> getAlvaLinState(marker)
                    is VehicleMapMarker -> BookingState.MobilityOptionsDetail(
                        marker.id,
                        MobilityOptionsType.VEHICLE,
                        marker.vehicleId,
                        marker.vehicleType,
                        marker.latitude,
                        marker.longitude
                    )
                    is PoiMapMarker ->
                        BookingState.PoiDetail(marker.id, marker.latitude, marker.longitude)
                    else -> {
                        // Unsupported marker types are reported but do not crash; the state falls
                        // back to Idle.
                        exceptionReport.report(IllegalStateException("Map marker: $marker not supported"))
                        BookingState.Idle
                    }
                }
                setMainState(newMainState)
            }
        }
    }


    /**
     * Only Idle and `MobilityOptionsDetail` start polling here. Every other state, and a failed
     * read, goes to `requireBinding` instead.
     */
    override fun onStarted() {
        perform {
            when (val result = getMainState()) {
                is Result.Success -> {
                    when (result.value) {
                        is BookingState.Idle -> startAvailabilityJob()
                        is BookingState.MobilityOptionsDetail -> startAvailabilityJob()
                        else -> requireBinding()
                    }
                }
                is Result.Failure -> requireBinding()
            }
        }
    }

    fun onMapReady() {
        perform {
            // The screen is tracked on every call, even when the subscription already exists.
            track(
                TrackedScreen(tagName = "Main - Map"),
                tracker
            )
            if(!subscribed) {
                subscribeToMainStateAndServiceMarkers()
            }
        }
    }

    override fun onStopped() {
        // Only the availability job is stopped here.
        cancelAvailabilityJob()
    }

    fun onMapTapped() {
        perform {
            // A failed read is treated as Idle, so the tap still resets the state.
            val mainState = when (val result = getMainState()) {
                is Result.Success -> result.value
                is Result.Failure -> BookingState.Idle
            }
            // A tap on empty map space keeps an ongoing ride plan and clears any other selection.
            when (mainState) {
                is BookingState.RidePlanning ->
                    requireBinding()
                else -> setMainState(BookingState.Idle)
            }
        }
    }

    override fun onViewBound(newBoundValue: Boolean) {
        // Markers are shown on binding only; nothing is hidden on unbinding.
        if (newBoundValue) view?.showMapMarkers()
    }

    companion object
}
