// Thin alias: the map marker that the map items hold is the Google Maps marker.
package maps

typealias MapMarker = com.google.android.gms.maps.model.Marker
