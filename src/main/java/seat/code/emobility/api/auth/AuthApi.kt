package seat.code.emobility.api.auth

import seat.code.emobility.api.auth.model.AuthServiceApiModel
import seat.code.emobility.api.auth.model.SignInResponseApiModel
import seat.code.emobility.api.profile.model.UserApiModel
import seat.code.emobility.api.projectconfiguration.model.SSOMobileConfigurationsApiModel

/**
 * The backend's sign-in side: the services that a user can sign in to, sign-up, email sign-in, the phone's code and
 * the sign-in services that the project offers.
 */
interface AuthApi {
    fun getAuthServices(): List<AuthServiceApiModel>

    fun signUp(
        email: String,
        password: String,
        locale: String,
        mobilePhonePrefix: String,
        mobilePhoneNumber: String,
        invitationCode: String?,
        termsAndConditionsAccepted: Boolean,
        privacyPolicyAccepted: Boolean,
        marketingCommunicationsAccepted: Boolean,
    ): UserApiModel

    fun signIn(email: String, password: String): SignInResponseApiModel

    fun resendSignUpCode(email: String)

    fun confirmSignUp(email: String, code: String)

    fun getSSOMobileConfigurations(): SSOMobileConfigurationsApiModel
}
