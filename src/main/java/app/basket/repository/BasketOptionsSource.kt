/*
 * Declares a suspend call that fetches the available basket options, failing with a typed error.
 */
package app.basket.repository

import arrow.core.Either
import voucher.Voucher as BasketOption
import domain.basket.VoucherError as OptionsError

interface BasketOptionsSource {
    suspend fun fetchAvailableOptions(): Either<OptionsError, List<BasketOption>>
}
