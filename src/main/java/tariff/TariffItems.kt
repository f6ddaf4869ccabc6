package tariff

import app.voucher.Pass as BoughtPass

/** The rows of the checkout's tariff and passes list: the tariff, and the passes the user bought. */
sealed class TariffItems {
    abstract val id: String

    abstract val isSelected: Boolean

    /** The tariff: its name, its text and VAT [rate]; an unavailable one stands for a tariff that could not be had. */
    data class TariffItem(
        val name: String,
        override val isSelected: Boolean,
        val text: String?,
        val rate: Double,
        val isFlat: Boolean,
        val isUnavailable: Boolean = false,
    ) : TariffItems() {
        override val id: String get() = TARIFF_ID

        val hasDetails: Boolean get() = !text.isNullOrEmpty()

        /** A tariff that isn't flat is paid by the trip's time. */
        fun isPayAsYouGo(): Boolean = !isUnavailable && !isFlat
    }

    /** A bought pass as its row shows it. */
    data class Pass(
        val pass: BoughtPass,
        val priceText: String,
        val tariffInfo: String?,
        val expirationText: String?,
        val renews: Boolean,
        val renewalText: String?,
        val renewalTintColor: Int,
        val isAvailable: Boolean,
        override val isSelected: Boolean,
        val isPriceHighlighted: Boolean,
    ) : TariffItems() {
        override val id: String get() = pass.id

        val name: String get() = pass.name

        // The same fields under the names the multi-pass list reads.
        val title: String get() = name
        val subtitle: String get() = priceText
        val isHighlighted: Boolean get() = isPriceHighlighted
        val isEnabled: Boolean get() = isAvailable
        val isRenewing: Boolean get() = renews
        val renewsOnText: String? get() = renewalText
        val renewsOnColorRes: Int get() = renewalTintColor
    }

    companion object {
        private const val TARIFF_ID = "tariff"

        /** The row of a tariff that could not be had. */
        fun create(isSelected: Boolean): TariffItem = TariffItem("", isSelected, null, 0.0, isFlat = false, isUnavailable = true)
    }
}
