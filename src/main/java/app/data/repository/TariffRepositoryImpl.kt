/*
 * Passes the tariff list from the data source's getTariffs through unchanged, with no mapping,
 * caching or thread switch.
 */
package app.data.repository

import api.repository.TariffsRepository
import app.voucher.Tariff
import app.voucher.TariffsError
import result.Result

internal class TariffRepositoryImpl(
    private val datasource: TariffsRepository
) : TariffRepository {

    override fun getTariffs(): Result<TariffsError, List<Tariff>> =
        datasource.getTariffs()
}
