/*
 * Builds the map's items from the mobility options and the points of interest. Each option or
 * point yields at most one item, and a null from the vehicle mapping drops that option through
 * mapNotNull, so the result can be shorter than its input but keeps the input's order.
 */
package app.map.marker

import app.mobility.booking.Poi
import app.mobility.booking.VehicleType
import beldelin.model.BeldeLinItem
import map.marker2.MapItem

/**
 * The markers of the mobility options. A scheduled ride service shows its stations as stops to plan a ride with;
 * vehicles of an unknown type get no marker.
 */
fun mobilityMapMarkers(options: List<BeldeLinItem>, isAlvaLinService: Boolean): List<MapItem> =
    options.mapNotNull { option ->
        when (option) {
            is BeldeLinItem.Station ->
                if (isAlvaLinService) {
                    // A stop marker keeps the name and stop type but no station type or station
                    // id.
                    LocationMapMarker(option.id, option.name, option.latitude, option.longitude, option.stopType)
                } else {
                    // The arguments follow StationMapMarker's constructor: the option's id first,
                    // then the station's type and id.
                    StationMapMarker(
                        option.id, option.stationType, option.stationId, option.latitude, option.longitude, option.stopType
                    )
                }
            is BeldeLinItem.Vehicle -> option.toVehicleMapMarker()
        }
    }

/**
 * There is no else branch, so a new VehicleType won't compile until it gets a branch here.
 */
private fun BeldeLinItem.Vehicle.toVehicleMapMarker(): MapItem? = when (vehicleType) {
    VehicleType.CAR -> VehicleMapMarker.CarMapMarker(id, vehicleId, latitude, longitude, energyLevel)
    VehicleType.MOTORCYCLE -> VehicleMapMarker.MotorcycleMapMarker(id, vehicleId, latitude, longitude, energyLevel)
    VehicleType.BICYCLE -> VehicleMapMarker.BicycleMapMarker(id, vehicleId, latitude, longitude, energyLevel)
    VehicleType.TALNOTOR -> VehicleMapMarker.TalnoTorMapMarker(id, vehicleId, latitude, longitude, energyLevel)
    // This null is what mapNotNull in mobilityMapMarkers drops.
    VehicleType.UNKNOWN -> null
}

/**
 * Every point of interest gets a marker; its address, image and links stay off the map.
 */
fun poiMapMarkers(pois: List<Poi>): List<MapItem> =
    pois.map { poi -> PoiMapMarker(poi.id, poi.name, poi.latitude, poi.longitude) }
