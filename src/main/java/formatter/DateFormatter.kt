package formatter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** A day that the backend writes as `yyyy-MM-dd`, in the device's locale's short form; any other text as it is. */
class DateFormatter {
    fun format(date: String?): String {
        val text = date.orEmpty()
        val day = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(text) }.getOrNull()
            ?: return text
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(day)
    }
}
