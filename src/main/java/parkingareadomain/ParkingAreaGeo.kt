package parkingareadomain

/** A parking area of the map: its polygon as GeoJSON text. */
data class ParkingAreaGeo(val polygon: String?) {
    /** The polygon under the name that the map reads. */
    val geoJson: String? get() = polygon
}
