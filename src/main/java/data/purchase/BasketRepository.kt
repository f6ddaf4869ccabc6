/*
 * Contract for basket operations. Every method returns an Either whose Left is a BasketError, so
 * failures reach callers as values rather than as exceptions. The add, remove and confirm methods
 * report success only as Unit, not as an updated basket.
 */
package data.purchase

import arrow.core.Either
import domain.basket.BasketError
import shop.Basket

interface BasketRepository {

    fun getBasket(basketId: String): Either<BasketError, Basket>

    fun createBasket(): Either<BasketError, Basket>

    fun addPassToBasket(
        basketId: String,
        passId: String,
    ): Either<BasketError, Unit>

    fun addVoucherToBasket(
        basketId: String,
        voucherId: String,
    ): Either<BasketError, Unit>

    fun removeVoucherFromBasket(
        basketId: String,
        voucherId: String,
    ): Either<BasketError, Unit>

    fun addPackToBasket(
        basketId: String,
        packId: String,
    ): Either<BasketError, Unit>

    fun confirmBasket(
        basketId: String,
    ): Either<BasketError, Unit>
}
