/*
 * Converts station API responses into the app's StationDetails model, and reduces those details to
 * the id and coordinates kept as the stored home station. toStationDetails copies the station
 * fields directly and passes the vehicle list to mapVehicles. mapVehicles picks one of three
 * per-type mappers by each vehicle's concrete API class. Those mappers build a VehicleItem the
 * same way and differ only in the VehicleType they set. No state is kept between calls.
 */
package app.station.mapping

import seat.code.emobility.api.mobilityoptions.model.StationOptionsWithVehiclesApiModel
import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.model.latitude
import seat.code.emobility.api.vehicle.model.longitude
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel
import seat.code.emobility.storage.model.HomeStationStorage
import app.station.model.StationDetails
import station.VehicleItem
import app.mobility.booking.VehicleType

/**
 * Keeps input order and size, but any vehicle that is not a bicycle, car or motorcycle throws
 * IllegalArgumentException for the whole list rather than being skipped.
 */
private fun mapVehicles(vehicles: List<VehicleApiModel>): List<VehicleItem> = vehicles.map { vehicle ->
    when (vehicle) {
        is BicycleApiModel -> mapBicycle(vehicle)
        is CarApiModel -> mapCar(vehicle)
        is MotorcycleApiModel -> mapMotorcycle(vehicle)
        else -> throw IllegalArgumentException("the vehicle ${vehicle.type} is not supported in stations")
    }
}

/**
 * The trailing positional false fills the VehicleItem parameter that follows longitude, exactly as
 * in the car and motorcycle mappers.
 */
private fun mapBicycle(bicycle: BicycleApiModel) = VehicleItem(
    id = bicycle.id,
    licensePlate = bicycle.licensePlate,
    gauge = bicycle.gauge,
    model = bicycle.model,
    image = bicycle.image,
    vehicleType = VehicleType.BICYCLE,
    latitude = bicycle.latitude,
    longitude = bicycle.longitude,
    false,
)

private fun mapCar(car: CarApiModel) = VehicleItem(
    id = car.id,
    licensePlate = car.licensePlate,
    gauge = car.gauge,
    model = car.model,
    image = car.image,
    vehicleType = VehicleType.CAR,
    latitude = car.latitude,
    longitude = car.longitude,
    false,
)

private fun mapMotorcycle(motorcycle: MotorcycleApiModel) = VehicleItem(
    id = motorcycle.id,
    licensePlate = motorcycle.licensePlate,
    gauge = motorcycle.gauge,
    model = motorcycle.model,
    image = motorcycle.image,
    vehicleType = VehicleType.MOTORCYCLE,
    latitude = motorcycle.latitude,
    longitude = motorcycle.longitude,
    false,
)

/**
 * Because vehicles goes through mapVehicles, a station holding one unsupported vehicle type makes
 * this whole conversion throw.
 */
fun StationOptionsWithVehiclesApiModel.toStationDetails() = StationDetails(
    id = id,
    stationType = stationType,
    name = name,
    latitude = latitude,
    longitude = longitude,
    capacity = capacity,
    occupancy = occupancy,
    imageUrl = imageUrl,
    address = address,
    additionalDetails = additionalDetails,
    vehicles = mapVehicles(vehicles)
)

/**
 * Only id and coordinates survive, so the stored home station cannot be turned back into full
 * StationDetails.
 */
fun StationDetails.toHomeStationStorage() = HomeStationStorage(
    id = id,
    latitude = latitude,
    longitude = longitude
)
