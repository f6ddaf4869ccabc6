/*
 * Retrofit declarations of the sign-in endpoints under API_ROOT. Each method returns a Call that
 * the caller must still run. The POST bodies are plain maps, and @JvmSuppressWildcards keeps the
 * value type from becoming a wildcard in the Java signature, which Retrofit rejects as a parameter
 * type.
 */
package seat.code.emobility.api.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.annotation.NotAuthenticated
import seat.code.emobility.api.auth.model.AuthServiceApiModel
import seat.code.emobility.api.auth.model.SignInResponseApiModel
import seat.code.emobility.api.profile.model.UserApiModel
import seat.code.emobility.api.projectconfiguration.model.SSOMobileConfigurationsApiModel

interface AuthRetrofitService {
    @GET("$API_ROOT/auth/services")
    fun getAuthServices(): Call<List<AuthServiceApiModel>>

    @NotAuthenticated
    @POST("$API_ROOT/users")
    fun signUp(@Body document: Map<String, @JvmSuppressWildcards Any?>): Call<UserApiModel>

    @NotAuthenticated
    @POST("$API_ROOT/auth/sign-in")
    fun signIn(@Body document: Map<String, @JvmSuppressWildcards Any?>): Call<SignInResponseApiModel>

    /**
     * Resend and confirm return no body that the app reads, hence Call<Unit>.
     */
    @NotAuthenticated
    @POST("$API_ROOT/auth/resend-sign-up-code")
    fun resendSignUpCode(@Body document: Map<String, @JvmSuppressWildcards Any?>): Call<Unit>

    @NotAuthenticated
    @POST("$API_ROOT/auth/confirm-sign-up")
    fun confirmSignUp(@Body document: Map<String, @JvmSuppressWildcards Any?>): Call<Unit>

    @NotAuthenticated
    @GET("$API_ROOT/identity-provider-mobile-configs/me")
    fun getSSOMobileConfigurations(): Call<SSOMobileConfigurationsApiModel>
}
