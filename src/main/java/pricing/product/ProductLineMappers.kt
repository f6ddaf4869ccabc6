package pricing.product

import app.basket.model.BasketItemKind
import kotlin.math.roundToLong
import shop.BookingProduct
import shop.Discount
import shop.PricedProduct

private fun Double.toMinorUnits() = (this * 100).roundToLong()

/** A pass in a basket: the pass as sold, what the basket charges for it and the voucher that took something off. */
object DiscountMapper {
    fun toDiscountedProductLine(pass: BookingProduct, price: Double, currency: String, discount: Discount?) =
        BasketItemKind.DiscountedProductLine(
            name = pass.name,
            price = pass.price.toMinorUnits(),
            currencyCode = currency,
            totalPrice = price.toMinorUnits(),
            discountCode = discount?.code,
            discountAmount = discount?.amount?.toMinorUnits(),
            renewable = pass.renewable,
            depositAmount = pass.depositAmount,
            depositReleaseHours = pass.depositReleaseHours,
            availableFrom = pass.validityPeriodStartsOn,
            availabilityMinutes = pass.validityPeriodDuration.toLong(),
            maxTrips = pass.validityPeriodMaximumTrips,
            maxTripsUnit = pass.maximumDailyTrips,
            tariffPrice = pass.tariffBeforePrice,
            tariffDistance = pass.tariffBeforeFraction,
            tariffMinutes = pass.tariffSwitchesAfterInMinutes,
            tariffCount = pass.tariffAfterFraction,
            tariffValidity = pass.tariffAfterPrice,
        )
}

/** A credit pack in a basket: the pack as sold and what the basket charges for it. */
object ProductPriceMapper {
    fun toProductLine(pack: PricedProduct, price: Double, currency: String) = BasketItemKind.ProductLine(
        code = pack.id,
        name = pack.name,
        credits = pack.amount,
        price = pack.price.toMinorUnits(),
        currency = pack.currencyCode,
        totalPrice = price.toMinorUnits(),
        totalCurrency = currency,
    )
}
