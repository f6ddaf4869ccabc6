package icons

import com.google.android.gms.maps.model.BitmapDescriptor
import map.marker2.MapItem
import map.renderer.MapMarkerRenderer

typealias IconCache = app.map.render.MarkerIconCache

/** A marker's icon by its type, its selected icon while it is selected. */
abstract class IconProvider<T : MapItem>(private val cache: IconCache) : MapMarkerRenderer<T> {
    abstract fun getDefaultIconRes(marker: T): Int

    abstract fun getSelectedIconRes(marker: T): Int

    abstract fun getIconResForType(marker: T): Int

    override fun icon(marker: T): BitmapDescriptor =
        cache.get(if (marker.isSelected) getSelectedIconRes(marker) else getIconResForType(marker))
}
