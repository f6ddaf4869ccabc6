/*
 * Converts an optional Tariff into a TariffItem, passing the selection flag through.
 */
package app.tariff

import app.tariff.format.TariffFormatter
import tariff.TariffItems
import tariff.TariffItems.TariffItem
import app.voucher.Tariff

class TariffItemMapper(private val tariffFormatter: TariffFormatter) {
    fun toTariffItem(tariff: Tariff?, isSelected: Boolean): TariffItem {
        // A null tariff still yields an item, from TariffItems.create with only the selection
        // flag.
        return if (tariff != null) {
            TariffItem(tariff.name, isSelected, tariffFormatter.format(tariff),
                tariff.rate, tariff.isFlat)
        } else {
            TariffItems.create(isSelected)
        }
    }
}
