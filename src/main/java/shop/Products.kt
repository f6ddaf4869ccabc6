package shop

import java.util.Date

/** A basket as the backend keeps it: its total and its products (one at a time in this app). */
data class Basket(
    val id: String,
    val totalPrice: Double,
    val currencyCode: String,
    val products: List<BasketProduct>,
) {
    val item: BasketProduct? get() = products.firstOrNull()
    val currency: String get() = currencyCode
}

/** A product in a basket: a copy of the pass or pack [originalProductId], its price after [discount]. */
data class BasketProduct(
    val id: String,
    val originalProductId: String,
    val type: ProductType,
    val price: Double,
    val currencyCode: String,
    val discount: Discount?,
) {
    val kind: ProductType get() = type
    val productOriginalId: String get() = originalProductId
    val currency: String get() = currencyCode
}

/** A voucher applied to a basket's product: its code and what it takes off. */
data class Discount(
    val id: String,
    val originalVoucherId: String,
    val code: String,
    val amount: Double,
    val currencyCode: String,
)

enum class ProductType { PASS, PACK, UNKNOWN }

/** A credit pack on sale: [amount] credits for [price]. */
data class PricedProduct(
    val id: String,
    val name: String,
    val amount: Double,
    val price: Double,
    val currencyCode: String,
)

/** A pass on sale, as the backend describes it. */
data class BookingProduct(
    val id: String,
    val name: String,
    val purchasableStart: Date?,
    val purchasableEnd: Date?,
    val validityPeriodStartsOn: Date?,
    val validityPeriodDuration: Int,
    val validityPeriodMaximumTrips: Int?,
    val price: Double,
    val tariffSwitchesAfterInMinutes: Int?,
    val maximumDailyTrips: Int?,
    val tariffBeforePrice: Double?,
    val tariffBeforeFraction: Int?,
    val tariffAfterPrice: Double?,
    val tariffAfterFraction: Int?,
    val currencyCode: String,
    val renewable: Boolean,
    val depositAmount: Double?,
    val depositReleaseHours: Int?,
)
