package seat.code.emobility.api.purchases

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.executeVoid
import seat.code.emobility.api.purchases.model.PurchaseApiModel

/** Buying what a basket holds; the call blocks until the backend answers, and a refusal throws its ApiException. */
interface PurchasesApi {
    fun purchaseBasket(basketId: String)
}

interface PurchasesRetrofitService {
    @POST("$API_ROOT/purchases")
    fun purchase(@Body data: PurchaseApiModel): Call<Unit>
}

class PurchasesRetrofitApi(private val service: PurchasesRetrofitService) : PurchasesApi {
    override fun purchaseBasket(basketId: String) = executeVoid { service.purchase(PurchaseApiModel(basketId)) }
}
