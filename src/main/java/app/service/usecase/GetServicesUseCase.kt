/*
 * Returns the items source's get result unchanged, with RequestParams on failure and a
 * ParkingAreaGeo list on success.
 */
package app.service.usecase

import parkingareadomain.ParkingAreaGeo
import parking.RequestParams
import result.Result

class GetServicesUseCase(
    private val repository: app.data.ItemsSource
) {

    fun getServices(): Result<RequestParams, List<ParkingAreaGeo>> =
        repository.get()
}
