// Thin alias: the map that the map screen drives is Google Maps' map.
package mapsdk

typealias MapController = com.google.android.gms.maps.GoogleMap
