package formatting

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads the backend's ISO 8601 dates and writes dates and times in the user's locale. */
class DateFormatter(private val locale: Locale = Locale.getDefault()) {

    /** Null when [value] is no ISO 8601 date-time, with or without milliseconds. */
    fun parse(value: String): Date? = ISO_PATTERNS.firstNotNullOfOrNull { pattern ->
        try {
            SimpleDateFormat(pattern, Locale.US).parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date)

    fun formatTime(date: Date): String = DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date)

    /** Hours and minutes on the 24-hour clock ("14:05"), as the ride-hailing form reads them back. */
    fun format(date: Date): String = SimpleDateFormat("HH:mm", locale).format(date)

    private companion object {
        val ISO_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")
    }
}
