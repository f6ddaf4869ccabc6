/*
 * Each subclass fixes one drawable for one VehicleMapMarker subtype, used for both the icon and
 * the badge, while every selected vehicle shows marker_selected. The marker type argument, not the
 * class name, decides which markers a subclass draws. Selection changes the icon only when the
 * adapter redraws it.
 */
package map.vehicle

import android.content.Context
import app.map.marker.VehicleMapMarker
import app.map.render.MarkerIconCache
import app.map.render.MarkerRenderer
import beldelin.R

/** A vehicle's marker: the icon of its kind, the shared selected icon while selected. */
abstract class VehicleKindRenderer<T : VehicleMapMarker>(context: Context, private val iconRes: Int) :
    MarkerRenderer<T>(MarkerIconCache(context)) {
    override fun getIconRes(marker: T) = iconRes

    override fun getBadgeRes(marker: T) = iconRes

    override fun getSelectedIconRes(marker: T) = R.drawable.marker_selected
}

/**
 * Draws motorcycle markers.
 */
class StationRenderer(context: Context) :
    VehicleKindRenderer<VehicleMapMarker.MotorcycleMapMarker>(context, R.drawable.marker_motorcycle)

/**
 * Draws car markers.
 */
class RouteRenderer(context: Context) : VehicleKindRenderer<VehicleMapMarker.CarMapMarker>(context, R.drawable.marker_car)

/**
 * Draws bicycle markers.
 */
class PinRenderer(context: Context) : VehicleKindRenderer<VehicleMapMarker.BicycleMapMarker>(context, R.drawable.marker_bicycle)

/**
 * Draws cargo bike markers.
 */
class ClusterRenderer(context: Context) :
    VehicleKindRenderer<VehicleMapMarker.CargoBikeMapMarker>(context, R.drawable.marker_cargo_bike)

/**
 * Draws pedal bicycle markers.
 */
class DepotRenderer(context: Context) :
    VehicleKindRenderer<VehicleMapMarker.PedalBicycleMapMarker>(context, R.drawable.marker_pedal_bicycle)

/**
 * Draws TalnoTor markers.
 */
class VehicleRenderer(context: Context) :
    VehicleKindRenderer<VehicleMapMarker.TalnoTorMapMarker>(context, R.drawable.marker_talnotor)
