package seat.code.emobility.api.servicehours.model

import com.squareup.moshi.Json
import java.util.Date
import ws.g_2
import ws.p_2

/** The service's periods between two dates, as the schedule endpoint gives them. */
@g_2(type = "service-hours")
data class ServiceHoursApiModel(
    @Json(name = "serviceHours")
    val serviceHours: List<ServiceHours> = emptyList(),
) : p_2() {

    data class ServiceHours(val start: Date, val end: Date)
}
