/*
 * Converts an API basket into the shop's Basket. Each API product becomes a BasketProduct with its
 * type mapped and at most one discount attached. Only toBasket is public; the other converters are
 * private helpers that it reaches through the product list.
 */
package api.mapper

import seat.code.emobility.api.basket.model.BasketApiModel
import seat.code.emobility.api.basket.model.BasketDiscountsApiModel
import seat.code.emobility.api.basket.model.BasketProductApiModel
import seat.code.emobility.api.basket.model.BasketProductTypeApiModel

import shop.Basket
import shop.BasketProduct
import shop.Discount
import shop.ProductType

fun BasketApiModel.toBasket(): Basket = Basket(
    id = this.id,
    totalPrice = totalPrice.amount,
    currencyCode = totalPrice.currency,
    products = products.map { it.toProduct() }
)

private fun BasketDiscountsApiModel.toDiscount(): Discount = Discount(
    id = id,
    originalVoucherId = originalVoucherId,
    code = code,
    amount = discount.amount,
    currencyCode = discount.currency,
)

/**
 * Only the first entry of discounts is kept and any later ones are dropped; an empty list gives a
 * null discount.
 */
private fun BasketProductApiModel.toProduct(): BasketProduct = BasketProduct(
    id = id,
    originalProductId = originalProductId,
    type = type.toProductType(),
    price = totalPrice.amount,
    currencyCode = totalPrice.currency,
    discount = discounts.firstOrNull()?.toDiscount()
)

/**
 * This when has no else branch, so a new API enum value stops compilation until it is mapped here.
 */
private fun BasketProductTypeApiModel.toProductType(): ProductType = when (this) {
    BasketProductTypeApiModel.PASS -> ProductType.PASS
    BasketProductTypeApiModel.PACK -> ProductType.PACK
    BasketProductTypeApiModel.UNKNOWN -> ProductType.UNKNOWN
}
