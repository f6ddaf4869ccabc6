package app.format

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times of day as `HH:mm` and the names of the week's days, in the device's locale and zone. */
class DateFormatter {
    fun format(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    /** [dayOfWeek] is a `Calendar` weekday, `Calendar.SUNDAY` to `Calendar.SATURDAY`. */
    fun dayName(dayOfWeek: Int): String = DateFormatSymbols.getInstance(Locale.getDefault()).weekdays[dayOfWeek]
}
