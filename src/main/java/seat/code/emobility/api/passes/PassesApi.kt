/*
 * Gathers the passes API: its interface, the Retrofit GETs under API_ROOT for passes, purchase
 * orders and tariffs, and a wrapper that runs each call through execute. The three lists are
 * properties whose getters fetch on every read, so reading one twice sends two requests.
 */
package seat.code.emobility.api.passes

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.execute
import seat.code.emobility.api.passes.model.PassApiModel
import seat.code.emobility.api.passes.model.PassPurchasedOrderApiModel
import seat.code.emobility.api.tariff.model.TariffApiModel

/** The passes on sale; reading them blocks until the backend answers. */
interface PassesApi {
    val passes: List<PassApiModel>

    /** The passes the user bought. */
    val purchasedPasses: List<PassPurchasedOrderApiModel>

    /**
     * One purchased pass, fetched by its order id from the purchase orders' path.
     */
    fun purchasedPass(id: String): PassPurchasedOrderApiModel

    /** The project's tariffs. */
    val tariffs: List<TariffApiModel>
}

interface PassesRetrofitService {
    @GET("$API_ROOT/passes")
    fun getPasses(): Call<List<PassApiModel>>

    @GET("$API_ROOT/pass-purchase-orders")
    fun getPurchasedPasses(): Call<List<PassPurchasedOrderApiModel>>

    @GET("$API_ROOT/pass-purchase-orders/{id}")
    fun getPurchasedPass(@Path("id") id: String): Call<PassPurchasedOrderApiModel>

    @GET("$API_ROOT/tariffs")
    fun getTariffs(): Call<List<TariffApiModel>>
}

class PassesRetrofitApi(private val service: PassesRetrofitService) : PassesApi {
    override val passes: List<PassApiModel>
        get() = execute { service.getPasses() }

    override val purchasedPasses: List<PassPurchasedOrderApiModel>
        get() = execute { service.getPurchasedPasses() }

    override fun purchasedPass(id: String): PassPurchasedOrderApiModel = execute { service.getPurchasedPass(id) }

    /**
     * Tariffs come from their own path, even though this API holds them.
     */
    override val tariffs: List<TariffApiModel>
        get() = execute { service.getTariffs() }
}
