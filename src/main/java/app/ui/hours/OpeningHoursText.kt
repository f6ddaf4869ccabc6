/*
 * Resolves opening-hours labels from string resources through the held Context, for the all-day
 * and no-service cases.
 */
package app.ui.hours

import android.content.Context
import servicehours.R

class OpeningHoursText(private val context: Context) {

    fun getAllDayServiceHours(): String =
        context.getString(R.string.service_hours_service_all_day)

    fun getNoServiceDayHours(): String =
        context.getString(R.string.service_hours_no_service_day)
}
