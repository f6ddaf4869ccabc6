/*
 * Passes a date range straight to the service-hours repository and returns its result unchanged.
 */
package alvalin.service.usecase

import result.Result
import app.profile.ServiceHours
import app.profile.SyncState
import alvalin.service.repository.ServiceHoursRepository
import java.util.Date

class ServiceHoursUseCase(private val repository: ServiceHoursRepository) {

    fun getServiceHours(fromDate: Date, toDate: Date): Result<SyncState, List<ServiceHours>> =
        repository.getServiceHours(fromDate, toDate)
}
