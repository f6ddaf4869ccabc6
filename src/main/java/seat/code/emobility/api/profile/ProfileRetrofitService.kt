/*
 * Declares the profile and user endpoints under API_ROOT that ProfileRetrofitApi calls; the "me"
 * paths address the signed-in user rather than an id.
 */
package seat.code.emobility.api.profile

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.profile.model.CreateProfileApiModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.UserApiModel

interface ProfileRetrofitService {
    @GET("$API_ROOT/users/me")
    fun getUser(): Call<UserApiModel>

    @GET("$API_ROOT/profiles/me")
    fun getProfile(): Call<ProfileApiModel>

    /**
     * The body is turned into JSON by whichever converter the shared Retrofit is built with.
     */
    @POST("$API_ROOT/profiles")
    fun createProfile(@Body profile: CreateProfileApiModel): Call<ProfileApiModel>

    /**
     * Takes a ready RequestBody, so no converter runs and the body's own media type is sent.
     */
    @PATCH("$API_ROOT/profiles/me")
    fun updateProfile(@Body document: RequestBody): Call<ProfileApiModel>

    @DELETE("$API_ROOT/users/me")
    fun deleteUser(): Call<Unit>

    /**
     * Two parts: a form field named documentType and the image, whose name comes from its own
     * headers because Retrofit forbids a name on a MultipartBody.Part.
     */
    @Multipart
    @POST("$API_ROOT/profiles/me/documents")
    fun postDocument(@Part("documentType") documentType: RequestBody, @Part image: MultipartBody.Part): Call<Unit>

    /**
     * Retrofit URL-encodes the path value, so a type such as "id card" is sent as id%20card.
     */
    @Multipart
    @PUT("$API_ROOT/profiles/me/documents/{documentType}")
    fun updateDocument(@Path("documentType") documentType: String, @Part image: MultipartBody.Part): Call<Unit>
}
