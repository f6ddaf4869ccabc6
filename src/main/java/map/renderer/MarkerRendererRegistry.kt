/*
 * Picks the renderer that draws a given map marker, chosen by the marker's concrete class. Each
 * renderer is created lazily from the shared context on first request and then reused for every
 * later marker of its type. A map that never shows some kind of marker never builds that renderer.
 * Callers get a renderer typed for MapMarker and must pass it markers of the type it was chosen
 * for.
 */
package map.renderer

import android.content.Context
import app.map.marker.AreaMapMarker
import app.map.marker.LocationMapMarker
import app.map.marker.PoiMapMarker
import app.map.marker.StationMapMarker
import app.map.marker.ProgressMapMarker
import app.map.marker.UserMapMarker
import app.map.marker.VehicleMapMarker.BicycleMapMarker
import app.map.marker.VehicleMapMarker.CarMapMarker
import app.map.marker.VehicleMapMarker.CargoBikeMapMarker
import app.map.marker.VehicleMapMarker.TalnoTorMapMarker
import app.map.marker.VehicleMapMarker.MotorcycleMapMarker
import app.map.marker.VehicleMapMarker.PedalBicycleMapMarker
import app.map.marker2.ProgressMarkerRenderer
import map.marker.MarkerIconProvider
import map.model.MapMarker
import map.user.UserRenderer
import map.vehicle.ClusterRenderer
import map.vehicle.DepotRenderer
import map.vehicle.PinRenderer
import map.vehicle.RouteRenderer
import map.vehicle.StationRenderer
import map.vehicle.VehicleRenderer

/**
 * The context is held only by the lazy initializers, which pass it to each renderer's constructor.
 */
class MarkerRendererRegistry(context: Context) : MapRendererRegistry<MapMarker>() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * instance.
     */
    private val stationRenderer by lazy { StationRenderer(context) }
    private val routeRenderer by lazy { RouteRenderer(context) }
    private val pinRenderer by lazy { PinRenderer(context) }
    private val clusterRenderer by lazy { ClusterRenderer(context) }
    private val depotRenderer by lazy { DepotRenderer(context) }
    private val zoneRenderer by lazy { ProgressMarkerRenderer(context) }
    private val areaRenderer by lazy { MarkerIconProvider(context) }
    private val vehicleRenderer by lazy { VehicleRenderer(context) }
    private val userRenderer by lazy { UserRenderer(context) }
    private val stationMarkerRenderer by lazy { StationMarkerRenderer(context) }
    private val stopMarkerRenderer by lazy { StopMarkerRenderer(context) }
    private val poiMarkerRenderer by lazy { PoiMarkerRenderer(context) }

    /**
     * The cast is unchecked because of generic erasure, so nothing here checks that the renderer's
     * marker type matches. The when takes the first matching branch, so a class that matches two
     * listed types gets the earlier branch's renderer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getRenderer(marker: MapMarker): MapMarkerRenderer<MapMarker> {

        // Any marker type not listed here throws IllegalArgumentException; there is no fallback
        // renderer. The map's options (stations, stops, POIs) each have one.
        return when (marker) {
            is MotorcycleMapMarker -> stationRenderer
            is CarMapMarker -> routeRenderer
            is BicycleMapMarker -> pinRenderer
            is CargoBikeMapMarker -> clusterRenderer
            is PedalBicycleMapMarker -> depotRenderer
            is TalnoTorMapMarker -> vehicleRenderer
            is ProgressMapMarker -> zoneRenderer
            is AreaMapMarker -> areaRenderer
            is UserMapMarker -> userRenderer
            is StationMapMarker -> stationMarkerRenderer
            is LocationMapMarker -> stopMarkerRenderer
            is PoiMapMarker -> poiMarkerRenderer
            else -> {throw IllegalArgumentException("Unsuported marker: $marker")}
        } as MapMarkerRenderer<MapMarker>
    }
}
