package beldelin.map.presentation

import map.marker2.ApiLocation
import map.marker2.MapItem
import ui.LifecycleView

/**
 * The map as its presenter sees it. The presenter's calls (renderMobilityOptions, addBeldeLin...) are the map's own
 * members under the names that the presenter gives them.
 */
interface BeldeLinMapView : LifecycleView, MapMarkerView {
    fun initMap()

    fun setMapMarkers(mapMarkers: List<MapItem>, onDone: () -> Unit)

    fun selectMarker(id: String)

    fun clearMapMarkers()

    fun refreshMarkers()

    fun resetMarkers()

    fun clearMarkerClusters()

    fun setMapPadding(startPadding: Int)

    fun showLocationError(coordinate: ApiLocation)

    fun showRouteBetween(userLocation: ApiLocation, poiLocation: ApiLocation)

    fun showMotorBookedDialog()

    fun showMapMarkers() = initMap()

    fun renderMobilityOptions(mapMarkers: List<MapItem>, onDone: () -> Unit) = setMapMarkers(mapMarkers, onDone)

    fun clearMobilityOptions() = resetMarkers()

    fun addBeldeLin(id: String?) {
        if (id != null) selectMarker(id)
    }

    fun showSelectedMobilityOptions() = refreshMarkers()

    /** The option was taken meanwhile. */
    fun showVehicleNotAvailable() = showMotorBookedDialog()

    override fun clearMarkers() = resetMarkers()

    override fun showStationOptionsMarker(id: String) = selectMarker(id)

    override fun refreshMap() = refreshMarkers()

    override fun clearBookingMarkers() = resetMarkers()

    override fun showStationMarkers() = refreshMarkers()
}
