package app.formatting

import android.content.res.Resources
import formatting.TimeFormatter

/** Amounts with their currency: the formatter of package formatting. */
typealias CurrencyFormatter = formatting.CurrencyFormatter

/** Phone numbers: the formatter of package formatter. */
typealias PhoneNumberFormatter = formatter.PhoneNumberFormatter

/** The core module's formatters, written from its bindings: nothing asks the container for them. */
class FormatterDefaults

class LocaleFormatter

class DurationFormatter

class CompositeFormatter(
    private val currencyFormatter: CurrencyFormatter,
    private val timeFormatter: TimeFormatter,
    private val resources: Resources,
)

class DateTimeFormatter(
    private val dateFormatter: DateFormatter,
    private val timeFormatter: TimeFormatter,
    private val resources: Resources,
)

class ResourceFormatter(private val resources: Resources)

class MoneyFormatter(
    private val currencyFormatter: CurrencyFormatter,
    private val resources: Resources,
)
