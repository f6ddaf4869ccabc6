/*
 * Moshi-mapped shape of the current service-hours response: an alwaysActive flag plus a base week
 * that holds a list of start/end ranges for each weekday.
 */
package seat.code.emobility.api.servicehours.model

import com.squareup.moshi.Json

import ws.g_2
import ws.p_2

@g_2(type = "service-hours")
data class CurrentServiceHoursApiModel(

    @Json(name = "alwaysActive")
    val alwaysActive: Boolean = false,

    @Json(name = "baseWeek")
    val baseWeek: BaseWeek? = null

) : p_2() {

    /**
     * Each weekday is nullable on its own, so a null day is a different value from an empty list,
     * and consumers must check for null before iterating.
     */
    data class BaseWeek(
        @Json(name = "monday")
        val monday: List<ServiceHours>? = null,
        @Json(name = "tuesday")
        val tuesday: List<ServiceHours>? = null,
        @Json(name = "wednesday")
        val wednesday: List<ServiceHours>? = null,
        @Json(name = "thursday")
        val thursday: List<ServiceHours>? = null,
        @Json(name = "friday")
        val friday: List<ServiceHours>? = null,
        @Json(name = "saturday")
        val saturday: List<ServiceHours>? = null,
        @Json(name = "sunday")
        val sunday: List<ServiceHours>? = null
    )

    /**
     * start and end default to 0 and keep the raw numbers from the JSON without conversion.
     */
    data class ServiceHours(
        @Json(name = "start")
        val start: Long = 0L,
        @Json(name = "end")
        val end: Long = 0L
    )

}
