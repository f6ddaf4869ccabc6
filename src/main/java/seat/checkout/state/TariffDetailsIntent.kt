/*
 * Actions for showing a given tariff's details or closing them.
 */
package seat.checkout.state

import tariff.TariffItems

sealed interface TariffDetailsIntent {

    object Close : TariffDetailsIntent

    data class ShowTariffDetails(
        val tariff: TariffItems.TariffItem
    ) : TariffDetailsIntent
}
