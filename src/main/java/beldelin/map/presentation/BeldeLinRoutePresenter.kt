/*
 * Draws a walking route on the map from the user's last known location to a vehicle or station,
 * driven by the main booking state. Once the view is bound, each emitted main state does one of
 * three things: it renders the route once (option detail states), starts a ticker that keeps
 * refetching the booking's location and re-rendering (preparation and reservation states), or
 * clears the route. Rendering reads the location, asks the booking data source for a foot route,
 * decodes its polyline and rechecks the main state before handing the result to the view. Each new
 * state cancels the polling job started for the previous one.
 */
package beldelin.map.presentation

import app.config.FeatureFlags
import app.error.AppError
import app.lifecycle.LifecyclePresenter
import app.mainstate2.CollectMainStateWithServiceUseCase
import app.mainstate2.GetMainStateUseCase
import app.mobility.booking.BookingState
import app.threading.infiniteTickerFlowWith
import app.view.BaseView
import beldelin.map.domain.BookingWithStation
import beldelin.map.domain.BookingWithVehicle
import beldelin.map.domain.GetBookingWithStationUseCase
import beldelin.map.domain.GetBookingWithVehicleUseCase
import bookingdata.BookingRemoteDataSource
import formatting.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import location.GetLastKnownLocationUseCase
import location.LocationMapper
import logging.Logger
import map.marker2.ApiLocation
import mobility.service.ServiceType
import model.BookingError
import result.Result
import route.RouteModel
import routemodel.FootRouteError as RouteError
import tagging.track
import tracking.Tracker

/**
 * Both ticker factories default to the vehicle road polling frequency from feature flags,
 * multiplied by 1000 to convert seconds, so a setting of 5 gives 5000; passing other factories
 * changes how often polling refetches.
 */
class BeldeLinRoutePresenter(
    private val backgroundScope: CoroutineScope,
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getFootRouteUseCase: BookingRemoteDataSource,
    private val getLastKnownLocationUseCase: GetLastKnownLocationUseCase,
    private val getBookingWithVehicleUseCase: GetBookingWithVehicleUseCase,
    private val getBookingWithStationUseCase: GetBookingWithStationUseCase,
    private val tracker: Tracker,
    private val timeFormatter: TimeFormatter,
    private val vehicleRouteTickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(FeatureFlags.get().getVehicleRoadPollingFrequencyInSeconds() * 1000),
    private val stationRouteTickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(FeatureFlags.get().getVehicleRoadPollingFrequencyInSeconds() * 1000)
) : LifecyclePresenter<BeldeLinRoutePresenter.BeldeLinRouteView>(backgroundScope = backgroundScope) {

    companion object {
        /**
         * Screen name sent with both analytics events this presenter tracks.
         */
        private const val MAP_SCREEN = "Main - Map"
    }

    /**
     * Pairs the fetched route with its polyline decoded into map points, so both reach the view
     * together.
     */
    data class RouteWithPolyline(val route: RouteModel, val polyline: List<ApiLocation>)

    /**
     * For one render, showRouteDuration receives the raw duration string and showFormattedRoute
     * receives the TimeFormatter output, both for the same polyline; showRouteBetween and
     * showLocationError frame the map.
     */
    interface BeldeLinRouteView : BaseView {
        fun clearRoute()
        fun showRouteDuration(polyline: List<ApiLocation>, duration: String)
        fun showFormattedRoute(polyline: List<ApiLocation>, duration: String)
        fun showLocationError(location: ApiLocation)
        fun showRouteBetween(origin: ApiLocation, destination: ApiLocation)
    }

    /**
     * Frames the map between the current location and the destination; if the location can't be
     * read, showLocationError is given only the destination.
     */
    private suspend fun centerRouteInBounds(location: ApiLocation) {
        getLastKnownLocation().process(
            onSuccess = { view?.showRouteBetween(it, location) },
            onFailure = { view?.showLocationError(location) }
        )
    }

    /**
     * The error type is Unit, so a failed decode reaches renderRoute as a failure with no detail.
     */
    private suspend fun decodePolyline(polyline: String): Result<Unit, List<ApiLocation>> = await {
        runResultTCatching {
            PolylineDecoder.decode(polyline)
        }
    }

    private suspend fun getBookingWithStation(bookingId: String): Result<BookingError, BookingWithStation> =
        await { getBookingWithStationUseCase.execute(bookingId) }

    /**
     * Converts the platform location to the map's ApiLocation; errors keep their AppError type so
     * getRoute can single out system errors for logging.
     */
    private suspend fun getLastKnownLocation(): Result<AppError, ApiLocation> {
        return await {
            getLastKnownLocationUseCase.execute().map { location ->
                LocationMapper.toApiLocation(location)
            }
        }
    }

    private suspend fun getMainState(): Result<BookingState, BookingState> {
        return await { getMainStateUseCase.getMainState() }
    }

    /**
     * Collapses both failure sources to Unit: a missing location (logged only for system errors)
     * and a RouteError from the route service end the same way in renderRoute, which just clears
     * the route.
     */
    private suspend fun getRoute(destination: ApiLocation): Result<Unit, RouteModel> = await {
        getLastKnownLocation().process(
            onSuccess = { origin ->
                getRoute(origin, destination).process(
                    onSuccess = {
                        it.runResult()
                    },
                    onFailure = {
                        runResultF(Unit)
                    }
                )
            },
            onFailure = {
                if(it is AppError.SystemError) {
                    Logger.error("Error getting last known Location ${it.msg}")
                }
                runResultF(Unit)
            }
        )
    }

    private suspend fun getRoute(
        origin: ApiLocation,
        destination: ApiLocation
    ): Result<RouteError, RouteModel> {
        return await { getFootRouteUseCase.getFootRoute(origin, destination) }
    }

    private suspend fun getVehicleFromBookingId(bookingId: String): Result<BookingError, BookingWithVehicle> {
        return await { getBookingWithVehicleUseCase.execute(bookingId) }
    }

    private fun removeRoute() {
        perform {
            view?.clearRoute()
        }
    }

    /**
     * tracked is true only for the one-shot detail renders, so polling refreshes send no
     * analytics; bookingId is used only in the analytics event, and detail states pass the vehicle
     * or station id here.
     */
    private fun renderRoute(bookingId: String, destination: ApiLocation, tracked: Boolean = false) {
        perform {
            // Chain of route, decoded polyline and state check; validResult is a success only when
            // all three steps succeed.
            val validResult = getRoute(destination).process({ route ->
                decodePolyline(route.polyline).process({ polyline ->
                    RouteWithPolyline(route, polyline).runResult()
                })
            }).process ({ result ->
                if(validStateForRenderRoute().process({ true }, { false }))
                    result.runResult()
                else Unit.runResultF()
            })

            validResult.process(
                onSuccess = { result ->
                    if(tracked) {
                        // The success event carries the route duration and the destination
                        // coordinates.
                        track(AnalyticsEvent(MAP_SCREEN, bookingId, result.route.duration, destination.latitude, destination.longitude), tracker)
                    }
                    view?.showRouteDuration(result.polyline, result.route.duration.toString())
                    view?.showFormattedRoute(
                        result.polyline,
                        timeFormatter.format(result.route.duration)
                    )
                },
                onFailure = {
                    if(tracked) {
                        // The failure event omits the duration but still records the destination.
                        track(AnalyticsEvent(MAP_SCREEN, bookingId, latitude = destination.latitude, longitude = destination.longitude), tracker)
                    }
                    view?.clearRoute()
                }
            )
            // Runs after both outcomes, so the map is framed even when no route was drawn; it
            // reads the location a second time.
            centerRouteInBounds(destination)
        }
    }

    /**
     * Each tick refetches the booking's station and re-renders toward its location; a failed fetch
     * is only logged and the next tick tries again. The returned Job is what subscribeToMainState
     * keeps in order to cancel it.
     */
    private fun startStationRoutePolling(bookingId: String) = stationRouteTickerFlow().onEach {
        getBookingWithStation(bookingId).process(
            onSuccess = { bookingWithStation ->
                renderRoute(bookingWithStation.bookingId, bookingWithStation.location())
            },
            onFailure = {
                Logger.error("Error getting vehicle Booking With Station id: $bookingId")
            }
        )
    }.launchIn(scope = backgroundScope)

    /**
     * Same loop as station polling, but the target location comes from the booking's vehicle.
     */
    private fun startVehicleRoutePolling(bookingId: String) = vehicleRouteTickerFlow().onEach {
        getVehicleFromBookingId(bookingId).process(
            onSuccess = { bookingWithVehicle ->
                renderRoute(bookingWithVehicle.bookingId, bookingWithVehicle.location())
            },
            onFailure = {
                Logger.error("Error getting vehicle Booking With Vehicle id: $bookingId")

            }
        )
    }.launchIn(scope = backgroundScope)

    /**
     * Always returns null, so a when branch can cancel the old job and reset routePolling in one
     * expression.
     */
    private fun cancelRoutePolling(routePolling: Job?): Nothing? {
        routePolling?.cancel()
        return null
    }

    private fun subscribeToMainState() {
        launchBackground {
            // Local to this collector, it holds the active polling job between emissions.
            var routePolling: Job? = null
            // Whatever the when yields becomes the new routePolling: a fresh Job in polling
            // states, null otherwise.
            collectMainStateWithServiceUseCase.invoke { mainState, service ->
                routePolling = when (mainState) {
                    is BookingState.MobilityOptionsDetail -> {
                        // Option details render once; the null from cancelRoutePolling stops any
                        // polling left from an earlier state.
                        renderRoute(mainState.vehicleId, mainState.location(), tracked = true)
                        cancelRoutePolling(routePolling = routePolling)
                    }
                    is BookingState.StationOptionsDetail -> {
                        renderRoute(mainState.stationId, mainState.location(), tracked = true)
                        cancelRoutePolling(routePolling = routePolling)
                    }
                    is BookingState.PreparationStarted ->  {
                        // Cancelling first means a repeated PreparationStarted emission replaces
                        // the ticker instead of adding a second one.
                        cancelRoutePolling(routePolling = routePolling)
                        startStationRoutePolling(mainState.bookingId)
                    }
                    is BookingState.PreparationFinished -> {
                        cancelRoutePolling(routePolling = routePolling)
                        startStationRoutePolling(mainState.bookingId)
                    }
                    is BookingState.ReservationReady -> {
                        cancelRoutePolling(routePolling = routePolling)
                        // Sharing follows the vehicle and ride hailing follows the station; any
                        // other or missing modality starts nothing and leaves routePolling null.
                        when(service?.modality) {
                            ServiceType.SHARING -> startVehicleRoutePolling(mainState.bookingId)
                            ServiceType.RIDE_HAILING -> startStationRoutePolling(mainState.bookingId)
                            else -> null
                        }
                    }
                    else -> {
                        // Any other state clears the map route and stops polling.
                        removeRoute()
                        cancelRoutePolling(routePolling = routePolling)
                    }
                }
            }
        }
    }

    // Succeeds only while the main state is one in which a route is shown
    private suspend fun validStateForRenderRoute(): Result<Unit, Unit> = getMainState().process(
        onSuccess = {
            val valid =
                it is BookingState.MobilityOptionsDetail ||
                        it is BookingState.StationOptionsDetail ||
                        it is BookingState.PreparationStarted ||
                        it is BookingState.PreparationFinished ||
                        it is BookingState.ReservationReady
            if (valid) Unit.runResult() else Unit.runResultF()
        },
        onFailure = {
            Unit.runResultF()
        }
    )

    override fun onViewBound(bound: Boolean) {
        // Subscription starts only when the view becomes bound; unbinding does nothing here.
        if(bound) {
            subscribeToMainState()
        }
    }
}
