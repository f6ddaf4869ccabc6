/*
 * Asks the service-hours API for the periods between the two dates and turns each entry's start
 * and end into a ServiceHours; the error behind a failure is not kept.
 */
package alvalin.service.repository

import app.profile.ServiceHours
import app.profile.SyncState
import java.util.Date
import result.Result
import seat.code.emobility.api.servicehours.ServiceHoursApi

class ServiceHoursRepositoryImpl(private val api: ServiceHoursApi) : ServiceHoursRepository {
    // SyncState has one case, which a failed read gives.
    override fun getServiceHours(fromDate: Date, toDate: Date) = Result.tryToWithError({
        api.getServiceHours(fromDate, toDate).serviceHours.map { ServiceHours(it.start, it.end) }
    }) { SyncState.Synced }
}
