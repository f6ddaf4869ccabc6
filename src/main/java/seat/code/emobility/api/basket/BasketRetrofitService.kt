package seat.code.emobility.api.basket

import http.Body
import http.Delete
import http.Get
import http.Path
import http.Post

import retrofit2.Call

import seat.code.emobility.api.basket.model.AddBasketProductApiModel
import seat.code.emobility.api.basket.model.AddBasketVoucherApiModel
import seat.code.emobility.api.basket.model.BasketApiModel
import seat.code.emobility.api.basket.model.CreateBasketApiModel

internal interface BasketRetrofitService {
    @Post("/api/baskets")
    fun createBasket(
        @Body data: CreateBasketApiModel
    ): Call<BasketApiModel>

    @Get("/api/baskets/{id}")
    fun getBasket(
        @Path("id") id: String
    ): Call<BasketApiModel>

    /**
     * Packs and passes share this endpoint, and the body model tells them apart. Call<Unit>
     * discards any response body.
     */
    @Post("/api/baskets/{id}/products")
    fun addProductToBasket(
        @Path("id") id: String,
        @Body data: AddBasketProductApiModel
    ): Call<Unit>

    @Post("/api/baskets/{id}/vouchers")
    fun addVoucherToBasket(
        @Path("id") id: String,
        @Body data: AddBasketVoucherApiModel
    ): Call<Unit>

    /**
     * Both ids travel in the path, so removal sends no body.
     */
    @Delete("/api/baskets/{id}/vouchers/{voucherId}")
    fun removeVoucherFromBasket(
        @Path("id") id: String,
        @Path("voucherId") voucherId: String
    ): Call<Unit>
}
