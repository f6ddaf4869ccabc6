/*
 * Supplies map markers' icon resource ids to the shared icon provider, which gets an icon cache
 * built from the context unless one is passed in. Default and selected icons are the same for
 * every marker.
 */
package map.marker

import android.content.Context
import app.map.marker.Marker
import markers.MarkerResources
import route.Waypoint

class MarkerIconProvider(
    context: Context,
    cache: icons.IconCache = icons.IconCache(context)
) : icons.IconProvider<Marker>(cache) {

    override fun getDefaultIconRes(marker: Marker): Int {
        return MarkerResources.defaultIcon
    }

    override fun getSelectedIconRes(marker: Marker): Int {
        return MarkerResources.selectedIcon
    }

    /**
     * Any type other than ORIGIN or DESTINY falls back to the origin icon.
     */
    override fun getIconResForType(marker: Marker): Int = when (marker.type) {
        Waypoint.Type.ORIGIN -> MarkerResources.originIcon
        Waypoint.Type.DESTINY -> MarkerResources.destinyIcon
        else -> MarkerResources.originIcon
    }

}
