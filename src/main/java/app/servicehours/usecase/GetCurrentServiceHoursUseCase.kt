/*
 * Fetches the current service hours and maps them to the domain model. Two failures become a
 * ServiceHoursError, and any other exception reaches the caller.
 */
package app.servicehours.usecase

import app.servicehours.domain.ServiceHours
import app.servicehours.domain.ServiceHoursError
import errors.ApiException
import result.Result
import seat.code.emobility.api.servicehours.ServiceHoursApi
import servicehours.mapping2.toServiceHours

/** The service's current weekly hours, from the backend. */
class GetCurrentServiceHoursUseCase(private val api: ServiceHoursApi) {
    fun execute(): Result<ServiceHoursError, ServiceHours> =
        try {
            Result.Success(api.getCurrentServiceHours().toServiceHours())
        } catch (e: ApiException) {
            // A null or empty message falls back to the error code: code 500 gives "Error 500".
            Result.Failure(ServiceHoursError(e.message.orEmpty().ifEmpty { "Error ${e.errorCode}" }))
        } catch (e: NullPointerException) {
            // A NullPointerException from the call or the mapping reads as "No service hours".
            Result.Failure(ServiceHoursError("No service hours"))
        }
}
