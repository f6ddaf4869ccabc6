/*
 * Supplies the drawable ids that MarkerRenderer uses for stations, ride-plan stops and points of
 * interest, each in its normal, badge and selected state. A ride-plan role (origin or destination)
 * takes precedence over a station's vehicle kind. Badges reuse the normal icon, except on the POI
 * renderer, which names marker_poi directly.
 */
package map.renderer

import android.content.Context
import app.map.marker.LocationMapMarker
import app.map.marker.PoiMapMarker
import app.map.marker.StationMapMarker
import app.map.render.MarkerIconCache
import app.map.render.MarkerRenderer
import app.mobility.booking.StationType
import beldelin.R
import beldelin.model.BeldeLinItem

/**
 * Gives null for a marker with no role in a ride plan, so callers fall back with ?:; with no else
 * branch, a new StopType constant must be handled here before this compiles.
 */
private fun stopIcon(stopType: BeldeLinItem.StopType?): Int? = when (stopType) {
    BeldeLinItem.StopType.ORIGIN -> R.drawable.marker_area_origin
    BeldeLinItem.StopType.DESTINY -> R.drawable.marker_area_destiny
    null -> null
}

/** A station: the icon of the vehicles it holds, or of its place in a ride plan. */
class StationMarkerRenderer(context: Context) : MarkerRenderer<StationMapMarker>(MarkerIconCache(context)) {
    /**
     * A CAR station marked as ORIGIN shows marker_area_origin; without a stop type it shows
     * marker_car. The when has no else, so a new StationType constant must be added here.
     */
    override fun getIconRes(marker: StationMapMarker) = stopIcon(marker.stopType) ?: when (marker.stationType) {
        StationType.CAR -> R.drawable.marker_car
        StationType.MOTORCYCLE -> R.drawable.marker_motorcycle
        StationType.BICYCLE -> R.drawable.marker_bicycle
        StationType.TALNOTOR -> R.drawable.marker_talnotor
        StationType.UNKNOWN -> R.drawable.marker_area
    }

    /**
     * Goes through getIconRes, so the badge follows the same stop-over-kind rule.
     */
    override fun getBadgeRes(marker: StationMapMarker) = getIconRes(marker)

    override fun getSelectedIconRes(marker: StationMapMarker) = R.drawable.marker_selected
}

/** A stop of a scheduled ride: its place in the ride plan, if it has one. */
class StopMarkerRenderer(context: Context) : MarkerRenderer<LocationMapMarker>(MarkerIconCache(context)) {
    /**
     * Unlike stations, a stop without a role falls back to the plain area icon, and its selected
     * icon is marker_area_selected rather than marker_selected.
     */
    override fun getIconRes(marker: LocationMapMarker) = stopIcon(marker.stopType) ?: R.drawable.marker_area

    override fun getBadgeRes(marker: LocationMapMarker) = getIconRes(marker)

    override fun getSelectedIconRes(marker: LocationMapMarker) = R.drawable.marker_area_selected
}

class PoiMarkerRenderer(context: Context) : MarkerRenderer<PoiMapMarker>(MarkerIconCache(context)) {
    override fun getIconRes(marker: PoiMapMarker) = R.drawable.marker_poi

    override fun getBadgeRes(marker: PoiMapMarker) = R.drawable.marker_poi

    override fun getSelectedIconRes(marker: PoiMapMarker) = R.drawable.marker_selected
}
