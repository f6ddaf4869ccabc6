/*
 * Defines the basket operations as suspend calls that return Either, so failures come back as
 * BasketError values rather than exceptions. Mutations and updateBasket report only success or
 * failure. The basket's contents are observed separately through getBasketFlow.
 */
package app.basket.repository

import arrow.core.Either
import domain.basket.BasketError
import app.basket.model.BasketItem
import kotlinx.coroutines.flow.SharedFlow

interface BasketRepository {
    suspend fun addPackToBasket(basketId:String,packId:String):Either<BasketError,Unit>
    suspend fun confirmBasketPurchase(basketId:String):Either<BasketError,Unit>
    suspend fun updateBasket(basketId:String):Either<BasketError,Unit>
    suspend fun removeVoucherFromBasket(basketId:String,voucherId:String):Either<BasketError,Unit>
    suspend fun addVoucherToBasket(basketId:String,voucherId:String):Either<BasketError,Unit>
    suspend fun createBasket():Either<BasketError,String>
    suspend fun addPassToBasket(basketId:String,passId:String):Either<BasketError,Unit>
    fun getBasketFlow(): SharedFlow<BasketItem>
}
