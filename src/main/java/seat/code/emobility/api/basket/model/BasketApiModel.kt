package seat.code.emobility.api.basket.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A basket: what it holds and what it costs in all. */
@g_2(type = JsonType.BASKET)
data class BasketApiModel(
    @e_2(name = "totalPrice")
    val totalPrice: BasketPriceApiModel = BasketPriceApiModel(),
    @e_2(name = "products")
    val products: List<BasketProductApiModel> = emptyList(),
) : p_2()

data class BasketPriceApiModel(
    @e_2(name = "amount")
    val amount: Double = 0.0,
    @e_2(name = "currency")
    val currency: String = "",
)

/** A product in a basket: the pass or pack that it is a copy of, its price after discounts, and those discounts. */
data class BasketProductApiModel(
    @e_2(name = "id")
    val id: String = "",
    @e_2(name = "originalProductId")
    val originalProductId: String = "",
    @e_2(name = "type")
    val type: BasketProductTypeApiModel = BasketProductTypeApiModel.UNKNOWN,
    @e_2(name = "totalPrice")
    val totalPrice: BasketPriceApiModel = BasketPriceApiModel(),
    @e_2(name = "discounts")
    val discounts: List<BasketDiscountsApiModel> = emptyList(),
)

data class BasketDiscountsApiModel(
    @e_2(name = "id")
    val id: String = "",
    @e_2(name = "originalVoucherId")
    val originalVoucherId: String = "",
    @e_2(name = "code")
    val code: String = "",
    @e_2(name = "discount")
    val discount: BasketPriceApiModel = BasketPriceApiModel(),
)

enum class BasketProductTypeApiModel {
    @e_2(name = "pass") PASS,
    @e_2(name = "pack") PACK,
    UNKNOWN,
}

/** The request that opens a new, empty basket. */
@g_2(type = JsonType.BASKET)
class CreateBasketApiModel : p_2()

/** The request that puts a pass or a pack in a basket. */
@g_2(type = JsonType.BASKET_PRODUCT)
data class AddBasketProductApiModel(
    @e_2(name = "productId")
    val productId: String,
    @e_2(name = "type")
    val type: BasketProductTypeApiModel,
) : p_2() {
    companion object {
        fun pack(packId: String) = AddBasketProductApiModel(packId, BasketProductTypeApiModel.PACK)
        fun pass(passId: String) = AddBasketProductApiModel(passId, BasketProductTypeApiModel.PASS)
    }
}

/** The request that applies a voucher to a basket. */
@g_2(type = JsonType.BASKET_VOUCHER)
data class AddBasketVoucherApiModel(
    @e_2(name = "voucherId")
    val voucherId: String,
) : p_2() {
    companion object {
        fun voucher(voucherId: String) = AddBasketVoucherApiModel(voucherId)
    }
}
