/*
 * Each UserApi call maps one to one onto a UserRetrofitService endpoint, which UserRetrofitApi
 * runs through execute or executeVoid; the scan flow is a POST to the scans path, then GETs on
 * that path by an action id.
 */
package seat.code.emobility.api.user

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.auth.model.LinkCardApiModel
import seat.code.emobility.api.execute
import seat.code.emobility.api.executeVoid
import seat.code.emobility.api.user.model.LinkScanCardApiModel

/** The signed-in user's RFID card: link it by number or by a vehicle's scan, check the scan, unlink it. Calls block. */
interface UserApi {
    fun linkScanCard(model: LinkScanCardApiModel): LinkScanCardApiModel
    fun linkCard(model: LinkCardApiModel)
    /**
     * Returns Unit; the scan model that the endpoint answers with is read and then discarded in
     * UserRetrofitApi.
     */
    fun checkRfidCardScanned(actionId: String)
    fun unlinkCard()
}

interface UserRetrofitService {
    @POST("$API_ROOT/users/me/rfid-card-scans")
    fun linkScanCard(@Body data: LinkScanCardApiModel): Call<LinkScanCardApiModel>

    @POST("$API_ROOT/users/me/rfid-card")
    fun linkCard(@Body data: LinkCardApiModel): Call<Unit>

    /**
     * The action id goes into the path, URL-encoded by Retrofit.
     */
    @GET("$API_ROOT/users/me/rfid-card-scans/{id}")
    fun checkRfidCardScanned(@Path("id") actionId: String): Call<LinkScanCardApiModel>

    @DELETE("$API_ROOT/users/me/rfid-card")
    fun unlinkCard(): Call<Unit>
}

class UserRetrofitApi(private val service: UserRetrofitService) : UserApi {
    /**
     * Hands the backend's answer back as the return value, its type inferred from the Call that
     * execute unwraps.
     */
    override fun linkScanCard(model: LinkScanCardApiModel) = execute { service.linkScanCard(model) }
    override fun linkCard(model: LinkCardApiModel) = executeVoid { service.linkCard(model) }
    /**
     * The block body discards execute's LinkScanCardApiModel so that the override keeps the
     * interface's Unit return.
     */
    override fun checkRfidCardScanned(actionId: String) { execute { service.checkRfidCardScanned(actionId) } }
    override fun unlinkCard() = executeVoid { service.unlinkCard() }
}
