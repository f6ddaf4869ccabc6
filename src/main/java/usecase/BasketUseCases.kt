package usecase

import app.basket.model.BasketItem
import app.basket.repository.BasketOptionsSource
import app.basket.repository.BasketRepository
import arrow.core.Either
import domain.basket.BasketError
import java.util.Date
import kotlinx.coroutines.flow.Flow
import result.Result
import voucher.Voucher
import voucher.VoucherType

/** The basket's use cases: each asks the one basket source that the basket's screens share, and gives a [Result]. */
private fun <E, A> Either<E, A>.toResult(): Result<E, A> = fold({ Result.Failure(it) }, { Result.Success(it) })

/** Opens a new, empty basket; gives its id. */
class CreateBasketUseCase(private val source: BasketRepository) {
    suspend fun execute(): Result<BasketError, String> = source.createBasket().toResult()
}

class AddPassToBasketUseCase(private val source: BasketRepository) {
    suspend fun execute(basketId: String, passId: String): Result<BasketError, Unit> =
        source.addPassToBasket(basketId, passId).toResult()
}

class AddPackToBasketUseCase(private val source: BasketRepository) {
    suspend fun execute(basketId: String, packId: String): Result<BasketError, Unit> =
        source.addPackToBasket(basketId, packId).toResult()
}

/** Buys what the basket holds. */
class ConfirmBasketPurchaseUseCase(private val source: BasketRepository) {
    suspend fun execute(basketId: String): Result<BasketError, Unit> = source.confirmBasketPurchase(basketId).toResult()
}

/** The basket as it is last read, to every screen that shows it. */
class GetBasketStreamUseCase(private val source: BasketRepository) {
    fun execute(): Flow<BasketItem> = source.getBasketFlow()

    operator fun invoke(): Flow<BasketItem> = execute()
}

/** Reads the basket again and hands it to the basket stream. */
class UpdateBasketUseCase(private val source: BasketRepository) {
    suspend fun execute(basketId: String): Result<BasketError, Unit> = source.updateBasket(basketId).toResult()

    suspend operator fun invoke(basketId: String): Result<BasketError, Unit> = execute(basketId)
}

/** Applies a voucher to a basket. */
class BasketVouchersUseCase(private val source: BasketRepository) {
    suspend operator fun invoke(basketId: String, voucherId: String): Result<BasketError, Unit> =
        source.addVoucherToBasket(basketId, voucherId).toResult()
}

class RemoveVoucherFromBasketUseCase(private val source: BasketRepository) {
    suspend operator fun invoke(basketId: String, voucherId: String): Result<BasketError, Unit> =
        source.removeVoucherFromBasket(basketId, voucherId).toResult()
}

/** Applies [voucherId] to the basket being shown, in place of the voucher that it has, if any. */
class ReplaceVoucherInBasketUseCase(
    private val source: BasketRepository,
    private val removeVoucher: RemoveVoucherFromBasketUseCase,
    private val addVoucher: BasketVouchersUseCase,
) {
    suspend operator fun invoke(voucherId: String): Result<BasketError, Unit> {
        val basket = source.getBasketFlow().replayCache.lastOrNull() ?: return Result.Failure(BasketError.BasketNotFound)
        basket.voucherCode?.let { applied ->
            val removed = removeVoucher(basket.id, applied)
            if (removed is Result.Failure) return removed
        }
        return addVoucher(basket.id, voucherId)
    }
}

/** The user's vouchers that can still be applied: of a known type and not expired. */
class ValidUserVouchersUseCase(private val options: BasketOptionsSource) {
    suspend operator fun invoke(): Result<*, List<Voucher>> = options.fetchAvailableOptions().toResult().map { vouchers ->
        val now = Date()
        vouchers.filter { it.type != VoucherType.UNKNOWN && it.expirationDate?.after(now) != false }
    }
}
