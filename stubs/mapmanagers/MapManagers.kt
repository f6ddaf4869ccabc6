// Thin aliases: the map's marker and polygon collections are android-maps-utils' managers.
package mapmanagers

typealias MapMarkerManager = com.google.maps.android.collections.MarkerManager

typealias MapCollectionManager = com.google.maps.android.collections.PolygonManager
