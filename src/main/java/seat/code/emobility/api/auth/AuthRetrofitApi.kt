/*
 * Implements AuthApi on top of the Retrofit service. Each method hands one service call to execute
 * and returns whatever execute gives back. The POST calls build their body with document, a map
 * shaped as data → type and attributes that the converter serialises as a JSON:API document.
 */
package seat.code.emobility.api.auth

import seat.code.emobility.api.JsonType
import seat.code.emobility.api.auth.model.AuthServiceApiModel
import seat.code.emobility.api.auth.model.SignInResponseApiModel
import seat.code.emobility.api.execute
import seat.code.emobility.api.profile.model.UserApiModel
import seat.code.emobility.api.projectconfiguration.model.SSOMobileConfigurationsApiModel

class AuthRetrofitApi(private val service: AuthRetrofitService) : AuthApi {
    override fun getAuthServices(): List<AuthServiceApiModel> = execute { service.getAuthServices() }

    override fun signUp(
        email: String,
        password: String,
        locale: String,
        mobilePhonePrefix: String,
        mobilePhoneNumber: String,
        invitationCode: String?,
        termsAndConditionsAccepted: Boolean,
        privacyPolicyAccepted: Boolean,
        marketingCommunicationsAccepted: Boolean,
    ): UserApiModel = execute {
        // A null invitationCode stays in attributes as a null entry rather than being left out of
        // the map.
        service.signUp(
            document(
                JsonType.USERS,
                "email" to email, "password" to password, "locale" to locale,
                "mobilePhonePrefix" to mobilePhonePrefix, "mobilePhoneNumber" to mobilePhoneNumber,
                "invitationCode" to invitationCode, "termsAndConditionsAccepted" to termsAndConditionsAccepted,
                "privacyPolicyAccepted" to privacyPolicyAccepted,
                "marketingCommunicationsAccepted" to marketingCommunicationsAccepted,
            )
        )
    }

    /**
     * For example, signIn("e", "p") sends a map equal to {"data": {"type": JsonType.SIGN_IN,
     * "attributes": {"email": "e", "password": "p"}}}.
     */
    override fun signIn(email: String, password: String): SignInResponseApiModel =
        execute { service.signIn(document(JsonType.SIGN_IN, "email" to email, "password" to password)) }

    override fun resendSignUpCode(email: String) {
        // The service answers with Call<Unit>, so the value of execute is thrown away and the call
        // is made only for its effect.
        execute { service.resendSignUpCode(document(JsonType.SIGN_UP_CONFIRMATION_CODE, "email" to email)) }
    }

    override fun confirmSignUp(email: String, code: String) {
        execute { service.confirmSignUp(document(JsonType.SIGN_UP_CONFIRMATION, "email" to email, "code" to code)) }
    }

    override fun getSSOMobileConfigurations(): SSOMobileConfigurationsApiModel = execute { service.getSSOMobileConfigurations() }

    /** A JSON:API document that carries one new resource of [type]. */
    private fun document(type: String, vararg attributes: Pair<String, Any?>): Map<String, Any?> =
        mapOf("data" to mapOf("type" to type, "attributes" to mapOf(*attributes)))
}
