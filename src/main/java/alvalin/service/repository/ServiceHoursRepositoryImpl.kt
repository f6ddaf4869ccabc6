package alvalin.service.repository

import app.profile.ServiceHours
import app.profile.SyncState
import java.util.Date
import result.Result
import seat.code.emobility.api.servicehours.ServiceHoursApi

class ServiceHoursRepositoryImpl(private val api: ServiceHoursApi) : ServiceHoursRepository {
    // A failed read is the only failure there is: the hours are then as out of sync as they can be.
    override fun getServiceHours(fromDate: Date, toDate: Date) = Result.tryToWithError({
        api.getServiceHours(fromDate, toDate).serviceHours.map { ServiceHours(it.start, it.end) }
    }) { SyncState.Synced }
}
