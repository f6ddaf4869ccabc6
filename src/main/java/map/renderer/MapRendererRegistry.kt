package map.renderer

import com.google.android.gms.maps.model.BitmapDescriptor

/** Draws the icon of one kind of marker. */
interface MapMarkerRenderer<in T> {
    fun icon(marker: T): BitmapDescriptor
}

/** Finds each marker's renderer; the map's adapter asks it for every marker's icon. */
abstract class MapRendererRegistry<T> {
    abstract fun getRenderer(marker: T): MapMarkerRenderer<T>

    fun icon(marker: T): BitmapDescriptor = getRenderer(marker).icon(marker)
}
