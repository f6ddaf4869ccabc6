package formatter

/** The text that the profile screen shows for a value: its formatted form, or the value itself when that is blank. */
class PhoneNumberFormatter {
    fun format(value: String?, formatted: String): String = formatted.ifBlank { value.orEmpty() }
}
