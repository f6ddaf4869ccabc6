/*
 * Declares a single read of the tariff list, failing with TariffsError.
 */
package app.data.repository

import app.voucher.Tariff
import app.voucher.TariffsError
import result.Result

interface TariffRepository {

    fun getTariffs(): Result<TariffsError, List<Tariff>>
}
