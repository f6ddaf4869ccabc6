package alvalin.service.repository

import app.profile.ServiceHours
import app.profile.SyncState
import java.util.Date
import result.Result

interface ServiceHoursRepository {
    /** The service's open periods between two dates. */
    fun getServiceHours(fromDate: Date, toDate: Date): Result<SyncState, List<ServiceHours>>
}
