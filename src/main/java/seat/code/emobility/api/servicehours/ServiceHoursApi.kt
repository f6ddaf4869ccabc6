/*
 * Declares the service-hours operations the app can call: the current weekly hours, or the
 * schedule between two dates.
 */
package seat.code.emobility.api.servicehours

import java.util.Date

import seat.code.emobility.api.servicehours.model.CurrentServiceHoursApiModel
import seat.code.emobility.api.servicehours.model.ServiceHoursApiModel

interface ServiceHoursApi {

    fun getCurrentServiceHours(): CurrentServiceHoursApiModel

    fun getServiceHours(fromDate: Date, toDate: Date): ServiceHoursApiModel

}
