/*
 * Sends the sign-in service's registration details to the backend: SSOUserRetrofitApi copies the
 * model's fields into a JSON:API map and posts it through SSOUserRetrofitService.
 */
package seat.code.emobility.api.user

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.JsonType
import seat.code.emobility.api.auth.model.SSORegisterUserApiModel
import seat.code.emobility.api.execute

/** Completes the signed-in account from the sign-in service. */
interface SSOUserApi {
    fun registerUser(model: SSORegisterUserApiModel)
}

class SSOUserRetrofitApi(private val service: SSOUserRetrofitService) : SSOUserApi {
    override fun registerUser(model: SSORegisterUserApiModel) {
        execute {
            // Only these five fields leave the model, under the attribute names written here; a
            // value is put into the map as it stands, null included.
            service.registerUser(
                mapOf(
                    "data" to mapOf(
                        "type" to JsonType.SSO_REGISTER_USER,
                        "attributes" to mapOf(
                            "countryCode" to model.countryCode, "phoneNumber" to model.phoneNumber,
                            "termsAndConditionsAccepted" to model.termsAndConditionsAccepted,
                            "privacyPolicyAccepted" to model.privacyPolicyAccepted,
                            "marketingCommunicationsAccepted" to model.marketingCommunicationsAccepted,
                        ),
                    ),
                )
            )
        }
    }
}

interface SSOUserRetrofitService {
    @POST("$API_ROOT/users/sso-registrations")
    fun registerUser(@Body document: Map<String, @JvmSuppressWildcards Any?>): Call<Unit>
}
