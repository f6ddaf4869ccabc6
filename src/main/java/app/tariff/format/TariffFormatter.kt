/*
 * Turns a tariff into display text. A non-empty localized description for the language is used as
 * it is. Otherwise the text is built from an optional base-price header followed by one entry per
 * time rate. Each rate entry may carry a time prefix, a primary price per unit and a secondary
 * price per unit, and the secondary price is bracketed when both prices exist. The line style
 * decides whether parts join with newlines or with " + ", labels come from Android string
 * resources, and amounts come from the currency formatter.
 */
package app.tariff.format

import android.content.res.Resources
import formatting.CurrencyFormatter
import app.formatting.TimeFormatter
import app.ui.colors.Strings
import app.voucher.Tariff
import app.voucher.TimeRate
import app.voucher.TimeUnit2
import java.util.Locale

class TariffFormatter(
  private val resources: Resources,
  private val currencyFormatter: CurrencyFormatter,
  private val timeFormatter: TimeFormatter,
  private val localeLanguage: String = Locale.getDefault().language,
) {
  // A non-empty localized description wins; otherwise the text is built from the rates.
  fun format(
    tariff: Tariff?,
    lineStyle: LineStyle = LineStyle.MULTILINE,
  ): String = tariff?.localizedDescription(localeLanguage)?.takeIf { it.isNotEmpty() }
    ?: tariff?.buildTariffText(lineStyle)
    ?: ""

  enum class LineStyle {
    SINGLE_LINE, MULTILINE
  }

  private fun Tariff.buildTariffText(lineStyle: LineStyle): String {
    val tariff = this
    return buildString {
      if (tariff.hasBasePrice) {
        append(tariff.buildTariffHeader())
        append(lineSeparator(lineStyle))
      }

      // Only index 0 counts as first, so the first rate gets no leading separator, and the
      // separator appended after the header keeps it apart from the header.
      tariff.timeRates.forEachIndexed { index, rate ->
        append(
          buildRateLine(
            rate = rate,
            currencyCode = tariff.currencyCode,
            isFirst = index == 0,
            lineStyle = lineStyle,
          )
        )
      }
    }
  }

  private fun Tariff.buildTariffHeader(): String {
    val tariff = this

    return buildString {
      append(resources.getString(Strings.tariff_base_price))
      append(":")
      append(" ")
      append(currencyFormatter.format(tariff.basePrice, currencyCode = tariff.currencyCode))
    }
  }

  private fun buildRateLine(
    rate: TimeRate,
    currencyCode: String,
    isFirst: Boolean,
    lineStyle: LineStyle,
  ) = buildString {
    // With both prices on a later rate whose offset is positive, the result reads "<sep>From
    // <time>: <price>/<unit> (<secondary>/<unit> <secondary suffix>)". The plain rate suffix is
    // added only when there is a primary price and no secondary price. A rate with neither price
    // adds only the separator.
    if (!isFirst) append(lineSeparator(lineStyle))

    if (rate.hasPrice || rate.hasSecondaryPrice) append(buildTimePrefix(rate, isFirst))
    if (rate.hasPrice) append(buildRateText(rate, currencyCode))
    if (rate.hasSecondaryPrice) {
      append(buildRateWithParens(rate, currencyCode))
    } else if (rate.hasPrice) {
      append(resources.getString(Strings.tariff_rate_suffix))
    }
  }

  private fun buildRateText(
    rate: TimeRate,
    currencyCode: String,
  ) = buildString {
    append(currencyFormatter.format(rate.price, currencyCode))
    append("/")
    append(rate.timeUnit.timeUnitLabel())
    append(" ")
  }

  private fun buildRateWithParens(
    rate: TimeRate,
    currencyCode: String,
  ) = buildString {
    // If there is a secondary price but no primary price, the secondary price stands alone and is
    // not bracketed.
    append(
      when {
        rate.hasPrice -> "("
        else -> ""
      },
    )
    append(currencyFormatter.format(rate.secondaryPrice, currencyCode))
    append("/")
    append(rate.timeUnit.timeUnitLabel())
    append(" ")
    append(resources.getString(Strings.tariff_secondary_rate_suffix))
    append(
      when {
        rate.hasPrice -> ")"
        else -> ""
      },
    )
  }

  private fun buildTimePrefix(
    rate: TimeRate,
    isFirst: Boolean,
  ) = when {
    isFirst -> buildString {
      append(resources.getString(Strings.tariff_first_rate_label))
      append(":")
      append(" ")
    }

    // A rate after the first gets a "from" prefix only when its start offset is above zero, and
    // the prefix shows its formatted start time. Otherwise the rate gets no prefix.
    rate.startOffset > 0L -> buildString {
      append(resources.getString(Strings.tariff_rate_from_label))
      append(" ")
      append(timeFormatter.format(rate.startTime, TimeFormatter.Size.SMALL))
      append(":")
      append(" ")
    }

    else -> ""
  }

  private fun TimeUnit2.timeUnitLabel() = when (this) {
    // An unknown unit gives an empty label, so the price reads "<price>/ ".
    TimeUnit2.UNKNOWN -> ""
    TimeUnit2.MINUTES -> resources.getString(Strings.time_unit_minutes_medium)
    TimeUnit2.SECONDS -> resources.getString(Strings.time_unit_seconds_medium)
    TimeUnit2.HOURS -> resources.getString(Strings.time_unit_hours_medium)
    TimeUnit2.DAYS -> resources.getString(Strings.time_unit_days_medium)
  }

  /**
   * The single-line style joins parts with " + ", and the multiline style joins them with a
   * newline.
   */
  private fun lineSeparator(lineStyle: LineStyle): String {
    return when (lineStyle) {
      LineStyle.SINGLE_LINE -> buildString {
        append(" ")
        append("+")
        append(" ")
      }

      LineStyle.MULTILINE -> buildString { append('\n') }
    }
  }
}
