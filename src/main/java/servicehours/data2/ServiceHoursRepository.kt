/*
 * Fetches service time ranges between two dates, yielding a ServiceHoursFailure or the list.
 */
package servicehours.data2

import java.util.Date
import result.Result
import servicehours.model.ServiceHoursFailure
import servicehours.model.TimeRange

interface ServiceHoursRepository {
    fun getServiceHours(fromDate: Date, toDate: Date): Result<ServiceHoursFailure, List<TimeRange>>
}
