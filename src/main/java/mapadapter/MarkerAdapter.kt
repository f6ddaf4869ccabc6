package mapadapter

import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import map.marker2.MapItem
import map.renderer.MapRendererRegistry
import mapmanagers.MapMarkerManager
import mapsdk.MapController

/**
 * Keeps the map's markers in step with the items that it is given: one marker for each item, its icon from the
 * item's renderer (the selected icon while the item is selected); a tap on a marker hands on its item.
 */
class MarkerAdapter<T : MapItem>(
    private val map: MapController,
    markerManager: MapMarkerManager,
    private val iconFactory: MapRendererRegistry<MapItem>,
    private val onMarkerClicked: (T) -> Unit,
    private val mainScope: CoroutineScope,
) {
    private val collection = markerManager.newCollection()
    private var items = emptyList<T>()

    init {
        collection.setOnMarkerClickListener { marker ->
            items.firstOrNull { it.marker == marker }?.let(onMarkerClicked)
            true
        }
    }

    fun findMarker(predicate: (T) -> Boolean): T? = items.firstOrNull(predicate)

    /** Shows [markers] in place of the current ones, then calls [onDone] on the main thread. */
    fun setMarkers(markers: List<T>, onDone: () -> Unit) {
        mainScope.launch {
            collection.clear()
            markers.forEach { item ->
                item.marker = collection.addMarker(MarkerOptions().position(com.google.android.gms.maps.model.LatLng(item.latitude, item.longitude)).icon(iconFactory.icon(item)))
            }
            items = markers
            onDone()
        }
    }

    fun clearMarkers() {
        collection.clear()
        items = emptyList()
    }

    /** Redraws each marker's icon as its item stands now. */
    fun refresh() {
        items.forEach { it.marker.setIcon(iconFactory.icon(it)) }
    }

    /** Deselects every item. */
    fun reset() {
        items.forEach { it.isSelected = false }
        refresh()
    }

    fun clearClusters() = clearMarkers()

    fun release() {
        clearMarkers()
        collection.setOnMarkerClickListener(null)
    }
}
