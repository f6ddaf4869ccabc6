package map.model

/** The map's marker items, under the name that the renderers' registry gives them. */
typealias MapMarker = map.marker2.MapItem
