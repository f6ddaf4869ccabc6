/*
 * Implements BasketRepository over the remote basket and purchases APIs. Every method follows the
 * same path: it makes one API call and wraps the mapped result or Unit in Right. On a throw, it
 * rethrows fatal errors, logs the ids involved and translates the exception into a BasketError
 * Left. The class holds only the two API clients, so calls are independent of each other.
 */
package data.purchase

import errors.ApiException as ApiErrorException
import errors.NotFoundException
import api.mapper.toBasket
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import domain.basket.BasketError
import shop.Basket
import logging.Logger
import seat.code.emobility.api.basket.BasketApi
import seat.code.emobility.api.purchases.PurchasesApi

class BasketRepositoryImpl(
    private val basketApi: BasketApi,
    private val purchasesApi: PurchasesApi,
) : BasketRepository {

    /**
     * The toBasket mapping runs inside the try, so a failure while mapping also ends up as a Left.
     */
    override fun getBasket(basketId: String): Either<BasketError, Basket> {
        return try {
            val result = basketApi.getBasket(basketId)

            result.toBasket().right()
        } catch (error: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables such as VirtualMachineError or
            // CancellationException, so only recoverable errors become a Left. Every catch block
            // below starts with the same step.
            val throwable = error.nonFatalOrThrow()
            Logger.error("Basket - Error getting basket $basketId. Error: $throwable")
            // Only NotFoundException is told apart here, as BasketNotFound; any other throwable
            // becomes Generic.
            when (throwable) {
                is NotFoundException -> BasketError.BasketNotFound
                else -> BasketError.Generic
            }.left()
        }
    }

    override fun createBasket(): Either<BasketError, Basket> {
        return try {
            basketApi.createBasket().toBasket().right()
        } catch (error: Throwable) {
            val throwable = error.nonFatalOrThrow()
            Logger.error("Basket - Error creating basket. Error: $throwable")

            when (throwable) {
                is ApiErrorException -> {
                    // Error codes are matched as exact strings, so any code not listed falls
                    // through to Generic.
                    when (throwable.errorCode) {
                        "927" -> BasketError.EmailNotVerified
                        else -> BasketError.Generic
                    }
                }
                else -> BasketError.Generic
            }.left()
        }
    }

    override fun addPassToBasket(
        basketId: String,
        passId: String,
    ): Either<BasketError, Unit> {
        return try {
            basketApi.addPassToBasket(basketId, passId)

            Unit.right()
        } catch (error: Throwable) {
            val throwable = error.nonFatalOrThrow()
            Logger.error("Basket - Error adding pass $passId to basket $basketId. Error: $throwable")

            // NotFoundException is tested before ApiErrorException, so a throwable matching both
            // types maps to BasketNotFound.
            when (throwable) {
                is NotFoundException -> BasketError.BasketNotFound

                is ApiErrorException -> {
                    // For example, a rejection carrying "930" yields Left(MaxItemsReached), while
                    // "931" yields Left(Generic) here even though confirmBasket maps it to a
                    // specific error.
                    when (throwable.errorCode) {
                        "930" -> BasketError.MaxItemsReached
                        else -> BasketError.Generic
                    }
                }

                else -> {
                    BasketError.Generic
                }
            }.left()
        }
    }

    override fun addVoucherToBasket(
        basketId: String,
        voucherId: String,
    ): Either<BasketError, Unit> {
        return try {
            basketApi.addVoucherToBasket(basketId, voucherId)

            Unit.right()
        } catch (error: Throwable) {
            val throwable = error.nonFatalOrThrow()
            Logger.error("Basket - Error adding voucher $voucherId to basket $basketId. Error: $throwable")

            // Only ApiErrorException codes are inspected. Unlike in the pass and pack methods, a
            // NotFoundException has no branch of its own and ends as Generic.
            when (throwable) {
                is ApiErrorException -> {
                    // "952" also appears in confirmBasket, where it maps to the same
                    // AlreadyUsedVoucher.
                    when (throwable.errorCode) {
                        "001" -> BasketError.ReservedVoucher
                        "939" -> BasketError.InvalidVoucher
                        "940" -> BasketError.VoucherNotApplicable
                        "944" -> BasketError.ExpiredVoucher
                        "945" -> BasketError.UsedVoucher
                        "950" -> BasketError.DiscountVoucherNotApplicable
                        "952" -> BasketError.AlreadyUsedVoucher
                        else -> BasketError.Generic
                    }
                }
                else -> BasketError.Generic
            }.left()
        }
    }

    override fun removeVoucherFromBasket(basketId: String, voucherId: String): Either<BasketError, Unit> {
        return try {
            basketApi.removeVoucherFromBasket(basketId, voucherId)

            Unit.right()
        } catch (error: Throwable) {
            val throwable = error.nonFatalOrThrow()
            Logger.error("Basket - Error removing voucher $voucherId in basket $basketId. Error: $throwable")

            // A NotFoundException is reported as VoucherNotFound here, not BasketNotFound, even
            // though both ids are sent.
            when (throwable) {
                is NotFoundException -> BasketError.VoucherNotFound
                else -> BasketError.Generic
            }.left()
        }
    }

    /**
     * Uses the same error mapping as addPassToBasket, including "930" for MaxItemsReached; only
     * the API call and the log text differ.
     */
    override fun addPackToBasket(basketId: String, packId: String): Either<BasketError, Unit> {
        return try {
            basketApi.addPackToBasket(basketId, packId)

            Unit.right()
        } catch (error: Throwable) {
            val throwable = error.nonFatalOrThrow()
            Logger.error("Basket - Error adding a pack $packId to basket $basketId. Error: $throwable")

            when (throwable) {
                is NotFoundException -> BasketError.BasketNotFound

                is ApiErrorException -> {
                    when (throwable.errorCode) {
                        "930" -> BasketError.MaxItemsReached
                        else -> BasketError.Generic
                    }
                }

                else -> {
                    BasketError.Generic
                }
            }.left()
        }
    }

    /**
     * Confirmation goes through purchasesApi.purchaseBasket instead of basketApi, and its codes
     * cover payment and fleet errors.
     */
    override fun confirmBasket(basketId: String): Either<BasketError, Unit> {
        return try {
            purchasesApi.purchaseBasket(basketId)

            Unit.right()
        } catch (error: Throwable) {
            val throwable = error.nonFatalOrThrow()
            Logger.error("Basket - Error confirming basket $basketId. Error: $throwable")

            when (throwable) {
                is ApiErrorException -> {
                    // "947" and "951" both map to FleetMembersMustBeEmpty, and a NotFoundException
                    // gets no branch of its own, so it becomes Generic.
                    when (throwable.errorCode) {
                        "931" -> BasketError.InsufficientFunds
                        "934" -> BasketError.PaymentMethodsDisabled
                        "935" -> BasketError.PaymentConfigNotAvailableForFees
                        "936" -> BasketError.PaymentConfigNotAvailable
                        "946" -> BasketError.FleetMembersRequired
                        "947" -> BasketError.FleetMembersMustBeEmpty
                        "951" -> BasketError.FleetMembersMustBeEmpty
                        "952" -> BasketError.AlreadyUsedVoucher
                        else -> BasketError.Generic
                    }
                }

                else -> {
                    BasketError.Generic
                }
            }.left()
        }
    }
}
