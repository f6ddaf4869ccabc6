/*
 * Answers service hours requests by passing both dates straight to the data source and returning
 * its result unchanged.
 */
package servicehours.data2

import java.util.Date
import result.Result
import servicehours.model.ServiceHoursFailure
import servicehours.model.TimeRange

class ServiceHoursRepositoryImpl(
    private val dataSource: ServiceHoursDataSource
) : ServiceHoursRepository {

    override fun getServiceHours(fromDate: Date, toDate: Date,
        ): Result<ServiceHoursFailure, List<TimeRange>> =
            dataSource.getServiceHours(fromDate, toDate)
}
