/*
 * Models the vehicle pins on the mobility map as a closed family of data classes, one per kind of
 * vehicle. Each class passes its own id on as the shared vehicleId and fixes the vehicleType it
 * reports. Because the hierarchy is sealed, a when over VehicleMapMarker can cover every kind
 * without an else branch.
 */
package app.map.marker

import app.mobility.booking.VehicleType

/**
 * Each subclass fills in vehicleId and vehicleType from its own fields, so a caller building a
 * marker never passes them directly.
 */
sealed class VehicleMapMarker(
    beldeLinId: String,
    val vehicleId: String,
    latitude: Double,
    longitude: Double,
    val vehicleType: VehicleType
) : MobilityMapMarker(beldeLinId, latitude, longitude) {

    data class TalnoTorMapMarker(
        override val beldeLinId: String,
        val talnoTorId: String,
        override val latitude: Double,
        override val longitude: Double,
        val batteryLevel: Int,
    ) : VehicleMapMarker(beldeLinId, talnoTorId, latitude, longitude, VehicleType.TALNOTOR)

    data class BicycleMapMarker(
        override val beldeLinId: String,
        val bicycleId: String,
        override val latitude: Double,
        override val longitude: Double,
        val batteryLevel: Int,
    ) : VehicleMapMarker(beldeLinId, bicycleId, latitude, longitude, VehicleType.BICYCLE)

    /**
     * This reports VehicleType.BICYCLE, as BicycleMapMarker does, so only the subclass itself
     * tells a cargo bike from a bicycle.
     */
    data class CargoBikeMapMarker(
        override val beldeLinId: String,
        val bicycleId: String,
        override val latitude: Double,
        override val longitude: Double,
        val batteryLevel: Int,
    ) : VehicleMapMarker(beldeLinId, bicycleId, latitude, longitude, VehicleType.BICYCLE)

    /**
     * Unlike the other bicycle markers, this one has no battery level field.
     */
    data class PedalBicycleMapMarker(
        override val beldeLinId: String,
        val bicycleId: String,
        override val latitude: Double,
        override val longitude: Double
    ) : VehicleMapMarker(beldeLinId, bicycleId, latitude, longitude, VehicleType.BICYCLE)

    data class MotorcycleMapMarker(
        override val beldeLinId: String,
        val motorcycleId: String,
        override val latitude: Double,
        override val longitude: Double,
        val batteryLevel: Int
    ) : VehicleMapMarker(beldeLinId, motorcycleId, latitude, longitude, VehicleType.MOTORCYCLE)

    data class CarMapMarker(
        override val beldeLinId: String,
        val carId: String,
        override val latitude: Double,
        override val longitude: Double,
        val gauge: Int
    ) : VehicleMapMarker(beldeLinId, carId, latitude, longitude, VehicleType.CAR)

}
