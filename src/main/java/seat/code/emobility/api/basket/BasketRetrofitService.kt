/*
 * Describes the basket REST endpoints, and Retrofit generates the implementation. Each method
 * returns an unexecuted Call, which BasketRetrofitApi runs with execute().
 */
package seat.code.emobility.api.basket

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST

import retrofit2.Call

import seat.code.emobility.api.basket.model.AddBasketProductApiModel
import seat.code.emobility.api.basket.model.AddBasketVoucherApiModel
import seat.code.emobility.api.basket.model.BasketApiModel
import seat.code.emobility.api.basket.model.CreateBasketApiModel

internal interface BasketRetrofitService {
    /**
     * The leading slash makes each path resolve from the host root of the Retrofit base URL,
     * discarding any path segment the base URL carries.
     */
    @POST("/api/baskets")
    fun createBasket(
        @Body data: CreateBasketApiModel
    ): Call<BasketApiModel>

    @GET("/api/baskets/{id}")
    fun getBasket(
        @Path("id") id: String
    ): Call<BasketApiModel>

    /**
     * Call<Unit> tells Retrofit to discard the response body.
     */
    @POST("/api/baskets/{id}/products")
    fun addProductToBasket(
        @Path("id") id: String,
        @Body data: AddBasketProductApiModel
    ): Call<Unit>

    @POST("/api/baskets/{id}/vouchers")
    fun addVoucherToBasket(
        @Path("id") id: String,
        @Body data: AddBasketVoucherApiModel
    ): Call<Unit>

    /**
     * Retrofit URL-encodes both path values, so an id containing a slash or space stays within its
     * own segment.
     */
    @DELETE("/api/baskets/{id}/vouchers/{voucherId}")
    fun removeVoucherFromBasket(
        @Path("id") id: String,
        @Path("voucherId") voucherId: String
    ): Call<Unit>
}
