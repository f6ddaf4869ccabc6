package beldelin.map.presentation

/** What the marker strategies do to the map's markers for each booking state. */
interface MapMarkerView {
    /** Deselects every marker. */
    fun clearMarkers()

    /** Takes away the markers of the current booking. */
    fun clearBookingMarkers()

    /** Selects the marker of the given option. */
    fun showStationOptionsMarker(id: String)

    /** Shows the station markers. */
    fun showStationMarkers()

    /** Redraws the markers as they now stand. */
    fun refreshMap()
}
