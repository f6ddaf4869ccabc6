package app.utils

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** A day in the device's locale's medium form, as the voucher rows show their expiry. */
class DateFormatter {
    fun format(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date)
}
