/*
 * Implements CatalogApi by running the Retrofit call synchronously and returning its body, turning
 * I/O failures and JSON data errors into ApiException codes.
 */
package seat.code.emobility.api.catalog

import com.squareup.moshi.JsonDataException
import errors.ApiException
import java.io.IOException
import java.util.Date
import seat.code.emobility.api.catalog.model.CatalogItemApiModel
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException

class CatalogRetrofitApi(
    private val service: CatalogRetrofitService,
) : CatalogApi {

    override fun getCatalog(startTrip: Date, endTrip: Date, stationId: String): List<CatalogItemApiModel> {
        return try {
            // execute() blocks the calling thread; body() is null on a non-2xx response, so !!
            // throws NullPointerException there, which neither catch handles.
            service.getCatalog(
                startTrip = startTrip,
                endTrip = endTrip,
                stationId = stationId
            ).execute().body()!!
        } catch (ex: IOException) {
            throw ApiException("500")
        } catch (ex: JsonDataException) {
            // Only data errors are reported before rethrowing; the I/O branch just throws code
            // "500".
            reportException(ex, exceptionReporter)
            throw ApiException("1001", ex.message ?: "")
        }
    }
}
