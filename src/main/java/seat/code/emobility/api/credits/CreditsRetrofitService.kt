/*
 * Declares the Retrofit GETs behind the credits API: the packs on sale, read as a list, and the
 * balance under the users/me path, read as one resource.
 */
package seat.code.emobility.api.credits

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.credits.model.CreditsBalanceApiModel
import seat.code.emobility.api.credits.model.CreditsPackApiModel

interface CreditsRetrofitService {
    @GET("$API_ROOT/credit-packs")
    fun getPacks(): Call<List<CreditsPackApiModel>>

    @GET("$API_ROOT/users/me/giracoin-balance")
    fun getBalance(): Call<CreditsBalanceApiModel>
}
