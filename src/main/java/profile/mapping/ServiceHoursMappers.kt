/*
 * Copies start and end from the API service-hours model unchanged.
 */
package profile.mapping

import app.profile.ServiceHours
import seat.code.emobility.api.servicehours.model.ServiceHoursApiModel

fun ServiceHoursApiModel.ServiceHours.toTimeRange(): ServiceHours = ServiceHours(
    start = start,
    end = end
)
