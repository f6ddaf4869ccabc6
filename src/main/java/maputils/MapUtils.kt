/*
 * Helpers that drive a MapController with Google Maps SDK types: zoom, bottom padding, centring,
 * framing two points, icon markers, route lines, a text label and GeoJSON areas. Each location
 * goes through toLatLng, so an ApiLocation reaches the SDK with its coordinates unchanged. Helpers
 * that take a nullable Context skip their work when it is null, except drawRoute, which falls back
 * to a fixed colour. labelLocation takes index size / 2, so a 4-point route is labelled at its
 * third point.
 */
package maputils

import android.content.Context
import android.graphics.Color
import beldelin.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.ui.IconGenerator
import map.marker2.ApiLocation
import mapmanagers.MapMarkerManager
import mapobjects.MapMarker
import mapobjects.MapPolyline
import mapsdk.MapController
import org.json.JSONException
import org.json.JSONObject

/** Where a marker's icon is pinned to its point. */
enum class MarkerAnchor(val u: Float, val v: Float) { CENTER(0.5f, 0.5f), BOTTOM(0.5f, 1f) }

/**
 * The zoom that applyMapDefaults sets; higher values are closer in.
 */
private const val CITY_ZOOM = 15f

fun ApiLocation.toLatLng() = LatLng(latitude, longitude)

fun MapController.applyMapDefaults() {
    // moveCamera jumps without animation, and only the zoom changes, not the target.
    moveCamera(CameraUpdateFactory.zoomTo(CITY_ZOOM))
}

/** Keeps the map's content clear of a sheet of [startPadding] pixels at the bottom. */
fun MapController.applyPadding(context: Context?, startPadding: Int) {
    // Only the bottom is padded. With no context nothing is set, so any earlier padding stays.
    if (context != null) setPadding(0, 0, 0, startPadding)
}

fun MapController.centerOn(latLng: LatLng) {
    // newLatLng keeps the current zoom and only pans.
    animateCamera(CameraUpdateFactory.newLatLng(latLng))
}

/** Frames both points. */
fun MapController.fitBounds(first: LatLng, second: LatLng) {
    // A box around both points; two equal points give a box of zero size.
    val bounds = LatLngBounds.builder().include(first).include(second).build()
    // The box is kept 120 pixels in from each edge of the map.
    animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120))
}

/**
 * With the default BOTTOM anchor the icon's bottom centre sits on the point, like a pin; CENTER
 * puts its middle there. icon is a drawable resource id.
 */
fun MapController.addMarker(location: ApiLocation, icon: Int, context: Context, anchor: MarkerAnchor = MarkerAnchor.BOTTOM): MapMarker? =
    addMarker(
        MarkerOptions().position(location.toLatLng()).icon(BitmapDescriptorFactory.fromResource(icon)).anchor(anchor.u, anchor.v),
    )

fun MapController.drawRoute(context: Context?, polyline: List<ApiLocation>): MapPolyline? {
    // Without a context the route is drawn in plain blue.
    val color = context?.getColor(R.color.map_route) ?: Color.BLUE
    // Points are joined in list order, with a 12-pixel line.
    return addPolyline(PolylineOptions().addAll(polyline.map { it.toLatLng() }).color(color).width(12f))
}

/** The middle point of a route, where its duration is shown; null for an empty route. */
fun labelLocation(polyline: List<ApiLocation>): ApiLocation? = polyline.getOrNull(polyline.size / 2)

fun MapController.addDurationLabel(context: Context?, position: ApiLocation, duration: String): MapMarker? {
    val safeContext = context ?: return null
    // The text is drawn into a bitmap in the generator's default bubble.
    val icon = IconGenerator(safeContext).makeIcon(duration)
    return addMarker(MarkerOptions().position(position.toLatLng()).icon(BitmapDescriptorFactory.fromBitmap(icon)))
}

/** Draws a GeoJSON area; null when there is no context or the text is no GeoJSON. */
fun MapController.addGeoJsonLayer(context: Context?, geoJson: String?, markerManager: MapMarkerManager): GeoJsonLayer? {
    // Returns without touching the map.
    if (context == null || geoJson == null) return null
    return try {
        // The layer gets new polygon, polyline and ground overlay managers on this map, and it
        // shares the caller's marker manager. addLayerToMap draws it before it is returned.
        GeoJsonLayer(this, JSONObject(geoJson), markerManager, PolygonManager(this), PolylineManager(this), GroundOverlayManager(this))
            .also { it.addLayerToMap() }
    } catch (e: JSONException) {
        // Text that isn't a JSON object gives null instead of an exception.
        null
    }
}
