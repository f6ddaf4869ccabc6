/*
 * Adds a Bearer Authorization header to outgoing requests unless the Retrofit method carries
 * NotAuthenticated. The token comes from the session, or else from an anonymous or default token
 * chosen by a feature flag.
 */
package seat.code.emobility.api.instrumentation.interceptor

import arrow.core.Either
import arrow.core.getOrElse
import app.config.FeatureFlags
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.storage2.AppStorage
import app.storage2.SessionStorage
import retrofit2.Invocation
import seat.code.emobility.api.annotation.NotAuthenticated

/**
 * Auth interceptor responsible for add the [AuthInterceptor.HEADER_AUTHORIZATION].
 * It will not add it if the endpoint is annotated with [NotAuthenticated]
 */
class AuthInterceptor(
    private val sessionPreferences: SessionStorage,
    private val appPreferences: AppStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // Requests without a Retrofit Invocation tag skip this check and always get the header.
        original.tag(Invocation::class.java)?.let {
            it.method()?.annotations?.forEach { annotation ->
                when (annotation.annotationClass) {
                    // Returns early, so the Authorization header is never added for this method.
                    NotAuthenticated::class -> return chain.proceed(original.newBuilder().build())
                }
            }
        }

        val request: Request = original.newBuilder()
            .addAuthorizationHeader()
            .build()
        return chain.proceed(request)
    }

    private fun Request.Builder.addAuthorizationHeader() =
        this.addHeader(HEADER_AUTHORIZATION, "$BEARER ${getAccessToken()}")

    /**
     * A missing session token fails requireNotNull, and Either.catch sends that, or any exception
     * from storage, to the fallback below.
     */
    private fun getAccessToken(): String = Either.catch {
        val accessToken = sessionPreferences.getAccessToken()
        requireNotNull(accessToken) { "User token doesn't exits" }
        accessToken
    }.getOrElse {
        if (FeatureFlags.get().useAnonymousToken()) {
            // With no stored anonymous token this is empty, which gives the header value "Bearer
            // ".
            appPreferences.getAnonymousToken()?.token.orEmpty()
        } else {
            FeatureFlags.defaults().accessToken()
        }
    }

    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"

        const val BEARER = "Bearer"
    }
}
