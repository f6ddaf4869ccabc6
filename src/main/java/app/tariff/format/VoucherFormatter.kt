/*
 * Formats a selected voucher as a discount string: a minus sign, then the value, then the currency
 * symbol for amount vouchers or "%" for percent vouchers. A null voucher gives null.
 */
package app.tariff.format

import crashreporting.CrashReporter
import logging.Logger
import app.voucher.SelectedVoucher
import app.voucher.VoucherType
import java.util.Currency

internal class VoucherFormatter {

  fun format(voucher: SelectedVoucher?): String? {
    return voucher?.let { voucher ->
      "-" + voucher.value + voucher.type.formatVoucherValue(voucher.currencyCode.orEmpty())
    }
  }

  private fun VoucherType.formatVoucherValue(currencyCode: String) = when (this) {
    VoucherType.AMOUNT -> currencyCode.currencySymbol()
    VoucherType.PERCENT -> "%"
    VoucherType.UNKNOWN -> throw IllegalStateException("Unknown voucher type")
  }

  /**
   * An empty or unrecognized code makes Currency.getInstance throw. The error is logged and
   * recorded, and the symbol falls back to empty.
   */
  private fun String.currencySymbol() = runCatching { Currency.getInstance(this).symbol }
    .getOrElse {
      Logger.error(it)
      CrashReporter.getInstance().record(it)
      ""
    }
}
