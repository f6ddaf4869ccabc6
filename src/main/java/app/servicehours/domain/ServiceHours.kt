package app.servicehours.domain

/**
 * The service's weekly hours: always active, or a base week whose days each hold their periods. A day that is null
 * has no service; an empty day is served all day.
 */
data class ServiceHours(
    val alwaysActive: Boolean,
    val baseWeek: WeekSchedule?,
) {
    fun isAlwaysActive() = alwaysActive

    fun baseWeek() = baseWeek

    data class WeekSchedule(
        val monday: List<Period>?,
        val tuesday: List<Period>?,
        val wednesday: List<Period>?,
        val thursday: List<Period>?,
        val friday: List<Period>?,
        val saturday: List<Period>?,
        val sunday: List<Period>?,
    ) {
        fun monday() = monday
        fun tuesday() = tuesday
        fun wednesday() = wednesday
        fun thursday() = thursday
        fun friday() = friday
        fun saturday() = saturday
        fun sunday() = sunday
    }

    /** From [start] to [end], in seconds of the day. */
    data class Period(val start: Long, val end: Long) {
        fun startSeconds() = start

        fun endSeconds() = end
    }
}
