package app.basket.model

import java.util.Date

/** The basket that the basket's screens show: its total and the line of its product, if it has one yet. */
data class BasketItem(
    val id: String,
    val totalPrice: Double,
    val currency: String,
    val kind: BasketItemKind?,
) {
    val basketId: String get() = id
    /** The code of the voucher applied to the basket's pass. */
    val voucherCode: String? get() = (kind as? BasketItemKind.DiscountedProductLine)?.discountCode
    /** What the user pays for the basket. */
    val payment: Double get() = totalPrice
}

sealed class BasketItemKind {
    /** A credit pack: [credits] for [price]; [totalPrice] is what the basket charges for it. */
    data class ProductLine(
        val code: String,
        val name: String,
        val credits: Double,
        val price: Long,
        val currency: String,
        val totalPrice: Long,
        val totalCurrency: String,
    ) : BasketItemKind() {
        val currencyCode: String get() = currency
        /** How much cheaper a credit comes in this pack than at one per unit of currency, in percent. */
        val savingPercentage: Double get() = if (credits > 0) (1 - price / 100.0 / credits) * 100 else 0.0
    }

    /** A pass, with the voucher that discounts it, if any; prices in minor units. */
    data class DiscountedProductLine(
        val name: String,
        val price: Long,
        val currencyCode: String,
        val totalPrice: Long,
        val discountCode: String?,
        val discountAmount: Long?,
        val renewable: Boolean,
        val depositAmount: Double?,
        val depositReleaseHours: Int?,
        val availableFrom: Date?,
        val availabilityMinutes: Long,
        val maxTrips: Int?,
        val maxTripsUnit: Int?,
        val tariffPrice: Double?,
        val tariffDistance: Int?,
        val tariffMinutes: Int?,
        val tariffCount: Int?,
        val tariffValidity: Double?,
    ) : BasketItemKind() {
        val isRenewable: Boolean get() = renewable
        val deposit: Double? get() = depositAmount
        val depositUnit: Int? get() = depositReleaseHours
    }
}
