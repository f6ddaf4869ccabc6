// Thin aliases: the map's marker, polyline and style are Google Maps' own; the style is read from a raw resource.
package mapobjects

import android.content.Context
import com.google.android.gms.maps.model.MapStyleOptions

typealias MapMarker = com.google.android.gms.maps.model.Marker

typealias MapPolyline = com.google.android.gms.maps.model.Polyline

object MapStyle {
    fun load(context: Context, resourceId: Int): MapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, resourceId)
}
