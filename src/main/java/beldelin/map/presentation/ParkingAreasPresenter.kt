package beldelin.map.presentation

import app.lifecycle.LifecyclePresenter
import app.view.BaseView
import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import parkingarea.toParkingAreaGeo
import parkingareas.ParkingAreaGeo
import seat.code.emobility.api.parkingarea.ParkingAreasApi

/** The selected service's parking areas on the map, drawn once the map has loaded. */
class ParkingAreasPresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val parkingAreasApi: ParkingAreasApi,
) : LifecyclePresenter<ParkingAreasPresenter.ParkingAreasView>(mainScope, backgroundScope) {

    interface ParkingAreasView : BaseView {
        fun showGeoJsonArea(areas: List<ParkingAreaGeo>)
        fun clearGeoJsonLayer()
    }

    fun onMapLoaded() {
        launchBackground {
            // A failed load leaves the map without areas; the map stays usable.
            Either.catch { parkingAreasApi.getParkingAreas().map { it.toParkingAreaGeo() } }.fold(
                { Logger.error(it) },
                { areas ->
                    perform {
                        view?.clearGeoJsonLayer()
                        view?.showGeoJsonArea(areas)
                    }
                },
            )
        }
    }
}
