/*
 * Loads parking areas with a blocking Retrofit call and turns JSON-parsing and I/O failures into
 * ApiException error codes for callers.
 */
package seat.code.emobility.api.bo.areas

import com.squareup.moshi.JsonDataException
import errors.ApiException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.parkingarea.parkingarea.model.ParkingAreaApiModel
import seat.code.emobility.api.reportException

class MapAreasRetrofitApi(private val service: MapAreasRetrofitService) : MapAreasApi {
    override fun getAreas(): List<ParkingAreaApiModel> {
        return try {
            // execute() blocks the calling thread, and body() is null for non-2xx responses, so in
            // that case !! throws NullPointerException rather than ApiException.
            service.getParkingAreas().execute().body()!!
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            // Malformed JSON is reported first and then mapped to code 1001 with the parser's
            // message; an IOException becomes 500 and is not reported.
            throw ApiException(errorCode = "1001", message = e.message ?: "")
        } catch (e: IOException) {
            throw ApiException(errorCode = "500")
        }
    }
}
