/*
 * Maps an API parking area to its domain geometry, carrying the GeoJSON polygon over unchanged.
 */
package parkingarea

import parkingareadomain.ParkingAreaGeo
import seat.code.emobility.api.parkingarea.parkingarea.model.ParkingAreaApiModel

fun ParkingAreaApiModel.toParkingAreaGeo(): ParkingAreaGeo {
    return ParkingAreaGeo(polygon = geoJson)
}
