/*
 * Pass screen actions: confirm, back, retry, picking a pass, or asking for a tariff's details.
 */
package seat.checkout.state

import tariff.TariffItems

sealed interface PassIntent {
    object Confirm : PassIntent

    object Back : PassIntent

    object Retry : PassIntent

    data class OnPassSelected(
        val pass: TariffItems.Pass
    ) : PassIntent

    data class OnTariffDetailsRequested(
        val tariff: TariffItems.TariffItem
    ) : PassIntent
}
