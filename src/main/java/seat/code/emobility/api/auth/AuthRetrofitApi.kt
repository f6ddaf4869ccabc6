package seat.code.emobility.api.auth

import seat.code.emobility.api.auth.model.AuthServiceApiModel
import seat.code.emobility.api.execute

class AuthRetrofitApi(private val service: AuthRetrofitService) : AuthApi {
    override fun getAuthServices(): List<AuthServiceApiModel> = execute { service.getAuthServices() }
}
