/*
 * Declares a single call that returns every parking area as a list of API models.
 */
package seat.code.emobility.api.bo.areas

import seat.code.emobility.api.parkingarea.parkingarea.model.ParkingAreaApiModel

interface MapAreasApi {
    fun getAreas(): List<ParkingAreaApiModel>
}
