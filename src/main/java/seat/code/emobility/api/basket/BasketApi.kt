/*
 * Declares the basket operations callers depend on: creating a basket, fetching one by id, adding
 * a pack or pass, and adding or removing a voucher, each addressed by the basket's id.
 */
package seat.code.emobility.api.basket

import seat.code.emobility.api.basket.model.BasketApiModel

public interface BasketApi {
    public fun createBasket(): BasketApiModel
    public fun getBasket(basketId: String): BasketApiModel
    public fun addPackToBasket(
        basketId: String,
        packId: String
    )

    public fun addPassToBasket(
        basketId: String,
        passId: String
    )

    public fun addVoucherToBasket(
        basketId: String,
        voucherId: String
    )

    public fun removeVoucherFromBasket(
        basketId: String,
        voucherId: String
    )
}
