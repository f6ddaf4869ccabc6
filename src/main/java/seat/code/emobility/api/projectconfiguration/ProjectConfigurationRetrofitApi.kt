/*
 * Fetches project and service configuration by executing the service's calls on the calling thread
 * and returning the parsed body. Both methods follow the same path: build the Call, execute it,
 * unwrap the body, then turn failures into ApiException codes. JSON encoding or data errors are
 * reported and become "1001" with the parser message, while other IO errors become "500" without
 * being reported.
 */
package seat.code.emobility.api.projectconfiguration

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import errors.ApiException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.projectconfiguration.model.ProjectConfigurationApiModel
import seat.code.emobility.api.projectconfiguration.model.ServiceConfigurationApiModel
import seat.code.emobility.api.reportException

class ProjectConfigurationRetrofitApi(private val service: ProjectConfigurationRetrofitService) :
    ProjectConfigurationApi {

    override fun getProjectConfiguration(): ProjectConfigurationApiModel {
        return try {
            val call = service.getProjectConfigurations()
            // execute() runs the request synchronously on the calling thread.
            val response = call.execute()
            return response.body()!!
        } catch (e: JsonEncodingException) {
            // This catch must stay before the IOException one, because Moshi's
            // JsonEncodingException extends IOException and would otherwise map to "500"
            // unreported.
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        } catch (e: IOException) {
            // Network failures become code "500" and are not reported.
            throw ApiException("500")
        } catch (e: JsonDataException) {
            // Malformed JSON is reported before throwing, because the throw ends the method; the
            // parser message goes along with code "1001".
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        }
    }

    /**
     * Repeats the same call, unwrap and exception mapping for the service configuration endpoint.
     */
    override fun getServiceConfiguration(): ServiceConfigurationApiModel {
        return try {
            val call = service.getServiceConfigurations()
            val response = call.execute()
            return response.body()!!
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
