/*
 * Fetches a single motorcycle, either by id or from the me endpoint, by executing the service call
 * synchronously and returning the parsed body. Failures map as in the other motorcycle APIs: JSON
 * errors are reported and become ApiException 1001, and other I/O errors become ApiException 500.
 */
package seat.code.emobility.api.vehicle.motorcycle

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import errors.ApiException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel

class MotorcyclesRetrofitApi(private val service: MotorcyclesRetrofitService) : MotorcyclesApi {
    override fun get(id: String): MotorcycleApiModel {
        try {
            // body() is null when the response is unsuccessful; the !! then throws a
            // NullPointerException, which none of the catch clauses below handles.
            return service.getById(id).execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        }
    }

    override fun getMine(): MotorcycleApiModel {
        try {
            // getByMe is called with its default type query of motorcycles.
            return service.getByMe().execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        }
    }
}
