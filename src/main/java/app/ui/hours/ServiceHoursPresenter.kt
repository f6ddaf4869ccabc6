/*
 * Loads the service's current opening hours when the view binds and pushes a name highlight and an
 * hours text for each weekday to the view. Inside one perform block it shows loading and the
 * service timezone, awaits the use case, then either renders all seven days or shows the error,
 * and finally hides loading. Each day's "is today" flag comes from the current calendar switched
 * to the service's timezone, which is fetched again for every day. Period times are rendered as
 * second offsets from midnight of the current calendar.
 */
package app.ui.hours

import result.Result
import app.format.DateFormatter
import app.lifecycle.LifecyclePresenter
import app.view.BaseView
import app.servicehours.domain.ServiceHours
import app.servicehours.domain.ServiceHoursError
import app.servicehours.usecase.GetCurrentServiceHoursUseCase
import app.time.DateTimeProvider
import auth.usecase.ServiceListUseCase
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ServiceHoursPresenter(
    private val getCurrentServiceHoursUseCase: GetCurrentServiceHoursUseCase,
    private val dateFormatter: DateFormatter,
    private val dateTimeProvider: DateTimeProvider,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val serviceHoursTextsDelegate: OpeningHoursText
) : LifecyclePresenter<ServiceHoursPresenter.ServiceHoursView>() {

    /**
     * Both result branches fall through to hideLoading, so each showLoading is paired with a hide
     * whether the fetch succeeds or fails.
     */
    private fun fetchCurrentServiceHours() {
        perform {
            getView()?.showLoading()
            getView()?.showTimeZone(getServiceTimeZone())
            when (val result = getCurrentServiceHours()) {
                is Result.Success -> {
                    renderCurrentServiceHours(result.value)
                }
                is Result.Failure -> {
                    // The view gets the error's toString() as its message, not a localized text.
                    getView()?.showError(result.error.toString())
                }
            }
            getView()?.hideLoading()
        }
    }

    private suspend fun getCurrentServiceHours(): Result<ServiceHoursError, ServiceHours> {
        return await { getCurrentServiceHoursUseCase.execute() }
    }

    /**
     * Truncates the current calendar to midnight and adds the offset, so 34200 seconds gives
     * midnight + 34,200,000 ms, which is 09:30, in whatever pattern dateFormatter uses; offsets of
     * 86400 or more land on the next day.
     */
    private fun formatSecondsOfDay(seconds: Long): String {
        val cal = dateTimeProvider.currentCalendar().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val actualMillis = cal.timeInMillis + TimeUnit.SECONDS.toMillis(seconds)

        return dateFormatter.format(Date(actualMillis))
    }

    /**
     * Each period becomes "start - end" on its own line; a null or empty list yields an empty
     * string.
     */
    private fun buildServiceHoursText(serviceHoursList: List<ServiceHours.Period>?): String {
        val sb = StringBuilder()

        serviceHoursList?.forEachIndexed { index, period ->
            val startText = formatSecondsOfDay(period.startSeconds())
            val endText = formatSecondsOfDay(period.endSeconds())

            sb.append(startText)
            sb.append(" ")
            sb.append("-")
            sb.append(" ")
            sb.append(endText)

            // A newline is added only between entries, so two periods give "09:00 - 12:00\n13:00 -
            // 17:00" with no trailing line.
            if (index != serviceHoursList.lastIndex) sb.appendLine()
        }

        return sb.toString()
    }

    private suspend fun getServiceTimeZone(): String {
        // Falls back to an empty string when the service list value or its timezone is null.
        return await {  selectedUserServiceStreamUseCase.getServices().value?.timezone ?: ""}
    }

    private fun isSameDayOfWeek(calendar: Calendar, dayOfWeek: Int): Boolean {
        // Matches against Calendar day constants (SUNDAY = 1 through SATURDAY = 7), the same
        // values the render methods pass in.
        return calendar.get(Calendar.DAY_OF_WEEK) == dayOfWeek
    }

    /**
     * A null base week sends null to every day, which shows the no-service text unless the service
     * is always active.
     */
    private suspend fun renderBaseWeek(serviceHours: ServiceHours) {
        val baseWeek = serviceHours.baseWeek()
        val alwaysActive = serviceHours.isAlwaysActive()

        renderServiceHours(baseWeek?.monday(), alwaysActive, Calendar.MONDAY)
        renderServiceHours(baseWeek?.tuesday(), alwaysActive, Calendar.TUESDAY)
        renderServiceHours(baseWeek?.wednesday(), alwaysActive, Calendar.WEDNESDAY)
        renderServiceHours(baseWeek?.thursday(), alwaysActive, Calendar.THURSDAY)
        renderServiceHours(baseWeek?.friday(), alwaysActive, Calendar.FRIDAY)
        renderServiceHours(baseWeek?.saturday(), alwaysActive, Calendar.SATURDAY)
        renderServiceHours(baseWeek?.sunday(), alwaysActive, Calendar.SUNDAY)
    }

    /**
     * Day names are highlighted for all seven days before any hours are shown.
     */
    private suspend fun renderCurrentServiceHours(serviceHours: ServiceHours) {
        renderDays()
        renderBaseWeek(serviceHours)
    }

    private suspend fun renderDay(dayOfTheWeek: Int) {
        val calendar = dateTimeProvider.currentCalendar().apply {
            // TimeZone.getTimeZone returns GMT for an ID it cannot parse, including the empty
            // fallback, so "today" is then judged in GMT.
            timeZone = getServiceTimeZone().let { timezone -> TimeZone.getTimeZone(timezone) }
        }
        val isCurrentDay = isSameDayOfWeek(calendar, dayOfTheWeek)
        val dayName = dateFormatter.dayName(dayOfTheWeek)

        // Values that are not Calendar day constants match no branch and leave the view untouched.
        when (dayOfTheWeek) {
            Calendar.SUNDAY -> getView()?.highlightSunday(dayName, isCurrentDay)
            Calendar.MONDAY -> getView()?.highlightMonday(dayName, isCurrentDay)
            Calendar.TUESDAY -> getView()?.highlightTuesday(dayName, isCurrentDay)
            Calendar.WEDNESDAY -> getView()?.highlightWednesday(dayName, isCurrentDay)
            Calendar.THURSDAY -> getView()?.highlightThursday(dayName, isCurrentDay)
            Calendar.FRIDAY -> getView()?.highlightFriday(dayName, isCurrentDay)
            Calendar.SATURDAY -> getView()?.highlightSaturday(dayName, isCurrentDay)
        }
    }

    private suspend fun renderDays() {
        renderDay(Calendar.MONDAY)
        renderDay(Calendar.TUESDAY)
        renderDay(Calendar.WEDNESDAY)
        renderDay(Calendar.THURSDAY)
        renderDay(Calendar.FRIDAY)
        renderDay(Calendar.SATURDAY)
        renderDay(Calendar.SUNDAY)
    }

    private suspend fun renderServiceHours(
        serviceHours: List<ServiceHours.Period>?,
        isAlwaysActive: Boolean,
        dayOfTheWeek: Int
    ) {
        val calendar = dateTimeProvider.currentCalendar().apply {
            timeZone = getServiceTimeZone().let { timezone -> TimeZone.getTimeZone(timezone) }
        }
        val isCurrentDay = isSameDayOfWeek(calendar, dayOfTheWeek)

        // Branch order matters: alwaysActive overrides any list, null means no service that day,
        // and an empty list is shown as all-day service rather than closed.
        val serviceHoursText = when {
            isAlwaysActive -> serviceHoursTextsDelegate.getAllDayServiceHours()
            serviceHours == null -> serviceHoursTextsDelegate.getNoServiceDayHours()
            serviceHours.isEmpty() -> serviceHoursTextsDelegate.getAllDayServiceHours()
            else -> buildServiceHoursText(serviceHours)
        }
        showDaySchedule(serviceHoursText, isCurrentDay, dayOfTheWeek)
    }

    /**
     * Routes the text to the view method for the given weekday; unknown day values are ignored.
     */
    private fun showDaySchedule(text: String, isCurrentDay: Boolean, dayOfTheWeek: Int) {
        when (dayOfTheWeek) {
            Calendar.SUNDAY -> getView()?.showSundayHours(text, isCurrentDay)
            Calendar.MONDAY -> getView()?.showMondayHours(text, isCurrentDay)
            Calendar.TUESDAY -> getView()?.showTuesdayHours(text, isCurrentDay)
            Calendar.WEDNESDAY -> getView()?.showWednesdayHours(text, isCurrentDay)
            Calendar.THURSDAY -> getView()?.showThursdayHours(text, isCurrentDay)
            Calendar.FRIDAY -> getView()?.showFridayHours(text, isCurrentDay)
            Calendar.SATURDAY -> getView()?.showSaturdayHours(text, isCurrentDay)
        }
    }

    /**
     * Returns null when no view is currently bound.
     */
    fun onClose(): Unit? {
        return getView()?.close()
    }

    /**
     * Every bind triggers a fresh fetch; unbinding does nothing.
     */
    override fun onViewBound(bound: Boolean) {
        if (bound) {
            fetchCurrentServiceHours()
        }
    }

    /**
     * The show...Hours methods accept a nullable text, though this presenter always passes a
     * non-null string.
     */
    interface ServiceHoursView : BaseView {
        fun showWednesdayHours(text: String?, isCurrentDay: Boolean)

        fun highlightSunday(dayName: String, isCurrentDay: Boolean)

        fun showMondayHours(text: String?, isCurrentDay: Boolean)

        fun highlightTuesday(dayName: String, isCurrentDay: Boolean)

        fun showTimeZone(serviceTimeZone: String)

        fun showSaturdayHours(text: String?, isCurrentDay: Boolean)

        fun highlightWednesday(dayName: String, isCurrentDay: Boolean)

        fun highlightMonday(dayName: String, isCurrentDay: Boolean)

        fun showLoading()

        fun hideLoading()

        fun highlightFriday(dayName: String, isCurrentDay: Boolean)

        fun close()

        fun highlightThursday(dayName: String, isCurrentDay: Boolean)

        fun showError(errorMessage: String)

        fun showFridayHours(text: String?, isCurrentDay: Boolean)

        fun showThursdayHours(text: String?, isCurrentDay: Boolean)

        fun showTuesdayHours(text: String?, isCurrentDay: Boolean)

        fun showSundayHours(text: String?, isCurrentDay: Boolean)

        fun highlightSaturday(dayName: String, isCurrentDay: Boolean)
    }
}
