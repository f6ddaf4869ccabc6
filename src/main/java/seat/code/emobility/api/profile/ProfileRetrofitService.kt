package seat.code.emobility.api.profile

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.UserApiModel

interface ProfileRetrofitService {
    @GET("$API_ROOT/users/me")
    fun getUser(): Call<UserApiModel>

    @GET("$API_ROOT/profiles/me")
    fun getProfile(): Call<ProfileApiModel>
}
