package seat.code.emobility.api.profile

import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.UserApiModel

/** The signed-in user's account and profile. */
interface ProfileApi {
    fun getUser(): UserApiModel

    fun getProfile(): ProfileApiModel
}
