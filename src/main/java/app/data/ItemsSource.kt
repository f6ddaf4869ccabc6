/*
 * Supplies parking areas as a Result typed by RequestParams and a ParkingAreaGeo list.
 */
package app.data

import parkingareadomain.ParkingAreaGeo
import parking.RequestParams
import result.Result

interface ItemsSource {
    fun get(): Result<RequestParams, List<ParkingAreaGeo>>
}
