package app.map.render

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import map.marker2.MapItem
import map.renderer.MapMarkerRenderer

/** Marker icons read once from their drawables and then reused. */
class MarkerIconCache(context: Context) {
    private val resources = context.resources
    private val icons = HashMap<Int, BitmapDescriptor>()

    fun get(iconRes: Int): BitmapDescriptor = icons.getOrPut(iconRes) {
        BitmapDescriptorFactory.fromBitmap(android.graphics.BitmapFactory.decodeResource(resources, iconRes))
    }
}

/** A marker's icon: its selected icon while it is selected. */
abstract class MarkerRenderer<T : MapItem>(private val cache: MarkerIconCache) : MapMarkerRenderer<T> {
    abstract fun getIconRes(marker: T): Int

    abstract fun getBadgeRes(marker: T): Int

    abstract fun getSelectedIconRes(marker: T): Int

    override fun icon(marker: T): BitmapDescriptor =
        cache.get(if (marker.isSelected) getSelectedIconRes(marker) else getIconRes(marker))
}
