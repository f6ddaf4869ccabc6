package seat.code.emobility.api.auth

import seat.code.emobility.api.auth.model.AuthServiceApiModel

/** The backend's sign-in side: the services that a user can sign in to. */
interface AuthApi {
    fun getAuthServices(): List<AuthServiceApiModel>
}
