package seat.code.emobility.api.profile

import seat.code.emobility.api.execute
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.UserApiModel

class ProfileRetrofitApi(private val service: ProfileRetrofitService) : ProfileApi {
    override fun getUser(): UserApiModel = execute { service.getUser() }

    override fun getProfile(): ProfileApiModel = execute { service.getProfile() }
}
