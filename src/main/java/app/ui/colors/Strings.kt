/*
 * Holds the checkout's string resource ids in one object, so that screens refer to them by short
 * names instead of reaching into R. Each member is only the generated Int id. Turning it into text
 * still needs a Context or Resources.
 */
package app.ui.colors

import seat.code.emobility.R

/** The strings of the checkout's payment card, vouchers, tariff and passes. */
object Strings {
    /**
     * Each value is copied from R when the object is first accessed, so renaming a resource shows
     * up as a compile error here.
     */
    val noCreditCardNumber = R.string.checkout_no_credit_card_number
    val creditCardNumber = R.string.checkout_credit_card_number
    val creditCardExpiration = R.string.checkout_credit_card_expiration
    val expiration = R.string.checkout_voucher_expiration
    val unavailable = R.string.checkout_tariff_unavailable
    val tariff_base_price = R.string.tariff_base_price
    val tariff_rate_suffix = R.string.tariff_rate_suffix
    val tariff_secondary_rate_suffix = R.string.tariff_secondary_rate_suffix
    val tariff_first_rate_label = R.string.tariff_first_rate_label
    val tariff_rate_from_label = R.string.tariff_rate_from_label
    val time_unit_minutes_medium = R.string.time_unit_minutes_medium
    val time_unit_seconds_medium = R.string.time_unit_seconds_medium
    val time_unit_hours_medium = R.string.time_unit_hours_medium
    val time_unit_days_medium = R.string.time_unit_days_medium
}
