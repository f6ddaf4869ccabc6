/*
 * Serves a station's booking options by running the Retrofit call through execute and returning
 * its result.
 */
package seat.code.emobility.api.bookingoptions

import seat.code.emobility.api.bookingoptions.model.BookingOptionsApiModel
import seat.code.emobility.api.execute

class BookingOptionsRetrofitApi(private val service: BookingOptionsRetrofitService) : BookingOptionsApi {
    override fun getBookingOptions(stationId: String): BookingOptionsApiModel = execute { service.getBookingOptions(stationId) }
}
