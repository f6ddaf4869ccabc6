/*
 * Fulfils ItemsSource by passing get straight to the api data source and returning its Result
 * unchanged.
 */
package app.data

import api.ApiDataSource
import parkingareadomain.ParkingAreaGeo
import parking.RequestParams
import result.Result

class RemoteItemsSource(
    private val apiDataSource: ApiDataSource
) : ItemsSource {
    override fun get(): Result<RequestParams, List<ParkingAreaGeo>> {
        return apiDataSource.get()
    }
}
