/*
 * Converts the current service hours API model into the domain model imported as
 * ServiceHoursError. It copies alwaysActive and maps the optional base week day by day. Each day's
 * API entries become Period values with the same start and end.
 */
package servicehours.mapping2

import seat.code.emobility.api.servicehours.model.CurrentServiceHoursApiModel
import app.servicehours.domain.ServiceHours as ServiceHoursError

fun CurrentServiceHoursApiModel.toServiceHours(): ServiceHoursError = ServiceHoursError(
    alwaysActive = this.alwaysActive,
    baseWeek = this.baseWeek?.toServiceHours()
)
/**
 * A null day stays null and an empty day becomes an empty list, so the two cases remain distinct.
 */
private fun CurrentServiceHoursApiModel.BaseWeek.toServiceHours(): ServiceHoursError.WeekSchedule {
    return ServiceHoursError.WeekSchedule(
        monday = this.monday?.map { it.toServiceHours() },
        tuesday = this.tuesday?.map { it.toServiceHours() },
        wednesday = this.wednesday?.map { it.toServiceHours() },
        thursday = this.thursday?.map { it.toServiceHours() },
        friday = this.friday?.map { it.toServiceHours() },
        saturday = this.saturday?.map { it.toServiceHours() },
        sunday = this.sunday?.map { it.toServiceHours() }
    )
}

private fun CurrentServiceHoursApiModel.ServiceHours.toServiceHours(): ServiceHoursError.Period {
    return ServiceHoursError.Period(
        start = this.start,
        end = this.end
    )
}
