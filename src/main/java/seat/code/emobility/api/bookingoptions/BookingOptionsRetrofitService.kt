/*
 * Declares the Retrofit GET for a station's booking options under API_ROOT, with the station id
 * placed in the {id} path segment.
 */
package seat.code.emobility.api.bookingoptions

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.bookingoptions.model.BookingOptionsApiModel

interface BookingOptionsRetrofitService {
    @GET("$API_ROOT/booking-options/{id}")
    fun getBookingOptions(@Path("id") stationId: String): Call<BookingOptionsApiModel>
}
