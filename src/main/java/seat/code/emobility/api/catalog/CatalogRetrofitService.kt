/*
 * Declares the booking catalog endpoint; Retrofit generates the implementation, and each call
 * comes back unexecuted, leaving the caller to execute or enqueue it.
 */
package seat.code.emobility.api.catalog

import cv.f_2
import cv.t_2
import java.util.Date
import retrofit2.Call
import seat.code.emobility.api.catalog.model.CatalogItemApiModel

interface CatalogRetrofitService {

    @f_2("/api/booking-catalog")
    fun getCatalog(
        @t_2("startTrip") startTrip: Date,
        @t_2("endTrip") endTrip: Date,
        @t_2("stationId") stationId: String
    ): Call<List<CatalogItemApiModel>>
}
