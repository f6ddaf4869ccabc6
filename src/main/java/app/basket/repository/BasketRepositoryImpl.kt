/*
 * Implements the basket repository by running each remote call on an IO dispatcher and returning
 * its Either result. Most operations forward directly to the remote basket source. updateBasket
 * instead fetches the basket, looks up the pass or credits pack it holds, maps it to a priced line
 * and emits the assembled BasketItem. Because mutations never emit, observers of the replaying
 * flow see a change only after updateBasket runs.
 */
package app.basket.repository

import arrow.core.Either
import arrow.core.computations.either
import domain.basket.BasketError
import app.basket.model.BasketItem
import app.basket.model.BasketItemKind
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import data.purchase.BasketRepository as BasketRemoteDataSource
import data.purchase.CreditsPackRepository
import data.purchase.PassRepository
import shop.BookingProduct
import shop.PricedProduct as CreditsPack
import shop.ProductType as ProductKind
import pricing.product.DiscountMapper
import pricing.product.ProductPriceMapper

class BasketRepositoryImpl(
    private val basketRemoteDataSource: BasketRemoteDataSource,
    private val passesRemoteDataSource: PassRepository,
    private val creditsPacksDataSource: CreditsPackRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): BasketRepository {

    /**
     * A replay of one keeps the latest basket, so late collectors receive it at once; only
     * updateBasket and createBasket emit into it.
     */
    private val basketFlow=MutableSharedFlow<BasketItem>(1)

    /**
     * Looks up a credits pack by its original product id and collapses any lookup error into
     * ProductNotFound so the result fits BasketError.
     */
    private fun resolvePack(packOriginalProductId: String): Either<BasketError, CreditsPack> {

        val creditsPack =  creditsPacksDataSource.getCreditsPackById(packOriginalProductId)
        return when(creditsPack){
            is Either.Right -> Either.Right(creditsPack.value)
            is Either.Left -> Either.Left(BasketError.ProductNotFound)
        }
    }
    /**
     * Works like resolvePack for passes, but a found pass may be null, which updateBasket turns
     * into a basket with no product line.
     */
    private fun resolvePass(passOriginalProductId: String): Either<BasketError, BookingProduct?> {
        val either =  passesRemoteDataSource.getPassById(passOriginalProductId)
        return when(either){
            is Either.Right -> Either.Right(either.value)
            is Either.Left -> Either.Left(BasketError.ProductNotFound)
        }
    }

    /**
     * Forwards on the IO dispatcher; like the other add, remove and confirm calls, it leaves
     * basketFlow untouched.
     */
    override suspend fun addPackToBasket(basketId: String,
                                          packId:String
    ): Either<BasketError, Unit> {
        return withContext(ioDispatcher){
            basketRemoteDataSource.addPackToBasket(basketId,packId)
        }
    }

    override suspend fun confirmBasketPurchase(basketId: String): Either<BasketError, Unit> {
        return withContext(ioDispatcher){
            basketRemoteDataSource.confirmBasket(basketId)
        }
    }


    // Loads the basket, resolves its product line and publishes the result to the basket flow
    override suspend fun updateBasket(basketId: String): Either<BasketError, Unit>  = withContext(ioDispatcher){

        // Each bind() returns the Right value or ends the block with that Left, so a failed fetch
        // or lookup skips the emit and becomes this method's result.
        either {

            val basket=basketRemoteDataSource.getBasket(basketId).bind()

            // A basket with no item, or an item whose kind is neither PASS nor PACK, yields a null
            // line rather than an error.
            val c: BasketItemKind? = basket.item?.let { r->

                when(r.kind){
                ProductKind.PASS ->  {

                      val bookingPass=resolvePass(
                              r.productOriginalId
                          ).bind()

                      bookingPass?.let {
                          // Pass lines also carry the basket item's discount; pack lines below use
                          // only price and currency.
                          DiscountMapper.toDiscountedProductLine(it,r.price,r.currency,
                              r.discount
                          )
                      }

                }
                ProductKind.PACK ->  {
                       val productData= resolvePack(
                               r.productOriginalId
                           ).bind()

                       productData?.let {
                           ProductPriceMapper.toProductLine(it,r.price,r.currency)
                       }

                }
                else -> null

            } }
            val m=BasketItem(
                basket.id, basket.totalPrice,
                basket.currency, c
            )
            // Emitting is the only effect on success; the block then yields Unit.
            basketFlow.emit(m)

        }

    }



    override suspend fun removeVoucherFromBasket(basketId:String, voucherId: String): Either<BasketError, Unit> {
        return withContext(ioDispatcher){
            basketRemoteDataSource.removeVoucherFromBasket(basketId,voucherId)
        }
    }

    override suspend fun addVoucherToBasket(basketId:String, voucherId: String): Either<BasketError, Unit> {
        return withContext(ioDispatcher){
            basketRemoteDataSource.addVoucherToBasket(basketId ,voucherId)
        }
    }

    companion object{
        /**
         * Placeholder with a zero total and no product line, emitted whenever a new basket is
         * started.
         */
        private val EMPTY_BASKET= BasketItem("", 0.0,"",null)
    }

    override suspend fun createBasket(): Either<BasketError, String> {
       return  withContext(ioDispatcher){

       // Emitted before the remote call, so observers are reset even when creation fails.
       basketFlow.emit(EMPTY_BASKET)
       val either= basketRemoteDataSource.createBasket()
           // Only the new basket's id is returned; a Left passes through unchanged.
           when (either) {
               is Either.Right -> Either.Right(either.value.id)
               is Either.Left -> either
           }


       }



    }

    override suspend fun addPassToBasket(basketId:String,passId: String): Either<BasketError, Unit> {
        return withContext(ioDispatcher){
            basketRemoteDataSource.addPassToBasket(basketId,passId)
        }
    }

    /**
     * Returns a read-only view, so callers can collect but not emit.
     */
    override fun getBasketFlow(): SharedFlow<BasketItem> {
        return basketFlow.asSharedFlow()
    }
}
