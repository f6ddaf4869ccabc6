package app.tariff

import app.tariff.format.TariffFormatter
import tariffitem.TariffItems
import tariffitem.TariffItems.TariffItem
import app.voucher.Tariff

internal class TariffItemMapper(private val tariffFormatter: TariffFormatter) {
    fun toTariffItem(tariff: Tariff?, isSelected: Boolean): TariffItem {
        return if (tariff != null) {
            // Arguments are positional: name, selection flag, formatted text, rate, then the flat
            // flag.
            TariffItem(tariff.name, isSelected, tariffFormatter.buildTariffText(tariff),
                tariff.rate, tariff.isFlat)
        } else {
            // A null tariff still yields an item, built only from the selection flag.
            TariffItems.create(isSelected)
        }
    }
}
