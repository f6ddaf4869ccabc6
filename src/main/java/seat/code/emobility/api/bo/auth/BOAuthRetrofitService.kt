/*
 * Retrofit interface whose three calls all POST to the same auth commands path and differ only in
 * the body sent and the response type decoded. Sign-in and MFA submission carry the
 * NotAuthenticated marker, and sign-out does not.
 */
package seat.code.emobility.api.bo.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import seat.code.emobility.api.annotation.NotAuthenticated
import seat.code.emobility.api.auth.model.MFACodeApiModel
import seat.code.emobility.api.auth.model.MFACodeResponseApiModel
import seat.code.emobility.api.auth.model.SignInApiModel
import seat.code.emobility.api.auth.model.SignInResponseApiModel
import seat.code.emobility.api.auth.model.SignOutApiModel
import signin.SignInResult

interface BOAuthRetrofitService {
    @POST(AUTH_POST_PATH)
    @NotAuthenticated
    fun signIn(@Body data: SignInApiModel): Call<SignInResult>

    /**
     * The declared SignInResponseApiModel response is never read, because BOAuthRetrofitApi
     * ignores the body of sign-out.
     */
    @POST(AUTH_POST_PATH)
    fun signOut(@Body data: SignOutApiModel): Call<SignInResponseApiModel>

    @POST(AUTH_POST_PATH)
    @NotAuthenticated
    fun sendMFACode(@Body data: MFACodeApiModel): Call<MFACodeResponseApiModel>

    companion object {
        const val AUTH_POST_PATH = "/api-bo/auth/commands"
    }
}
