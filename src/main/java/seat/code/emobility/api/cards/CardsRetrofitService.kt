/*
 * Declares the Retrofit GET for the user's cards under API_ROOT, read as a list.
 */
package seat.code.emobility.api.cards

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.cards.model.CardApiModel

interface CardsRetrofitService {
    @GET("$API_ROOT/cards")
    fun getCards(): Call<List<CardApiModel>>
}
