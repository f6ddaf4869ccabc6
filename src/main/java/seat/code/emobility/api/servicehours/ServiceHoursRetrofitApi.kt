/*
 * Implements the service-hours operations by running the matching Retrofit call synchronously and
 * returning its parsed body. Both methods handle failures the same way. Parsing errors are
 * reported through exceptionReporter and rethrown as ApiException code 1001 with the parser's
 * message. Other I/O failures become code 500 and are not reported.
 */
package seat.code.emobility.api.servicehours

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import errors.ApiException

import java.io.IOException
import java.util.Date

import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.servicehours.model.CurrentServiceHoursApiModel
import seat.code.emobility.api.servicehours.model.ServiceHoursApiModel

class ServiceHoursRetrofitApi(

    private val service: ServiceHoursRetrofitService,

    ) : ServiceHoursApi {

    override fun getCurrentServiceHours(): CurrentServiceHoursApiModel {
        return try {
            service.getCurrentServiceHours().execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

    override fun getServiceHours(fromDate: Date, toDate: Date): ServiceHoursApiModel {
        return try {
            service.getServiceHours(from = fromDate, to = toDate).execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

}
