/*
 * Runs an OpenID Connect sign-in through AppAuth and keeps the AuthState serialized in
 * SessionStorage between steps. getAuthorizationRequestIntent stores a fresh state and returns the
 * browser intent. requestTokens merges the authorization response into that state and exchanges
 * its code. requestAccessToken refreshes from the stored state, and getEndSessionRequestIntent
 * reads its configuration and ID token. Each token callback re-reads, updates and saves the state
 * before resuming the caller, so the authorization step must come first.
 */
package seat.code.emobility.api.auth

import android.net.Uri
import app.config.FeatureFlags
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import seat.code.emobility.api.auth.jwt.JWT
import seat.code.emobility.api.auth.model.SSOAuthorizationResponseApiModel
import seat.code.emobility.api.auth.model.SSOMobileConfigurationApiModel
import seat.code.emobility.api.auth.model.SSOSignInResponseApiModel
import seat.code.emobility.api.auth.model.SSOWebIntentApiModel
import app.storage2.SessionStorage
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

data class SSOAuth(
    private val authService: AuthorizationService,
    private val sessionPreferences: SessionStorage
) : SSOAuthApi {

    companion object {
        private const val OAUTH_API_TOKEN_URL: String = "/api/oauth2/oidc/v1/token"
        private const val OAUTH_REDIRECT: String = "oauth2redirect"
    }

    /**
     * Returns null when nothing is stored; each call deserializes a new object, so changes last
     * only through saveAuthState.
     */
    private fun getAuthState(): AuthState? = sessionPreferences.getAuthState()?.let(AuthState::jsonDeserialize)

    private fun getRedirectUriString(): String = buildString {
        append(FeatureFlags.get().getMobileScheme())
        append("://")
        append(OAUTH_REDIRECT)
    }

    /**
     * Throws IllegalArgumentException when the stored state carries no configuration.
     */
    private fun AuthorizationServiceConfiguration?.validate(): AuthorizationServiceConfiguration =
        requireNotNull(this) { "Latest authorizationServiceConfiguration cannot be null!" }

    /**
     * Builds the result from the ID token's subject and email plus the access and refresh tokens;
     * a missing token or a throw from JWT.from resumes the caller with that exception instead.
     */
    private fun CancellableContinuation<SSOSignInResponseApiModel>.resumeWithResponse(response: TokenResponse) {
        runCatching {
            val jwt = response.idToken?.let { JWT.from(it) }
                ?: throw Throwable("Token request response \"idToken\" should not be null")
            SSOSignInResponseApiModel(
                jwt.subject,
                jwt.email,
                response.accessToken ?: throw Throwable("Token request response \"accessToken\" should not be null"),
                response.refreshToken ?: throw Throwable("Token request response \"refreshToken\" should not be null")
            )
        }.onFailure { throwable ->
            resumeWithException(throwable)
        }.onSuccess(::resume)
    }

    private fun saveAuthState(authState: AuthState?) = sessionPreferences.setAuthState(authState?.jsonSerializeString())

    /**
     * With no stored state nothing is updated and null is saved.
     */
    private fun updateAndSave(authState: AuthState?, response: TokenResponse?, exception: AuthorizationException?) {
        authState?.update(response, exception)
        saveAuthState(authState)
    }

    private fun updateAndSave(authState: AuthState?, response: AuthorizationResponse?) {
        // Reuses the state's own current authorization exception rather than supplying a new one.
        authState?.update(response, authState.authorizationException)
        saveAuthState(authState)
    }

    /**
     * Refreshes with the stored state's refresh token; a failure while deserializing or building
     * the request is caught and resumes the caller with it.
     */
    override suspend fun requestAccessToken(): String? = suspendCancellableCoroutine { cont ->
        runCatching {
            authService.performTokenRequest(
                sessionPreferences.getAuthState().orEmpty().run(AuthState::jsonDeserialize).createTokenRefreshRequest()
            ) { tokenResponse, exception ->
                updateAndSave(getAuthState(), tokenResponse, exception)
                // Only an exception with a cause fails here; an exception without a cause and no
                // response reaches the last branch.
                if (exception?.cause != null) {
                    cont.resumeWithException(exception.cause ?: Throwable("Perform sso access token request failed"))
                } else if (tokenResponse != null) {
                    cont.resume(tokenResponse.accessToken)
                } else {
                    cont.resumeWithException(Throwable("SSO token request response should not be null"))
                }
            }
        }.onFailure { throwable ->
            cont.resumeWithException(throwable)
        }
    }

    override fun getAuthorizationRequestIntent(ssoMobileConfiguration: SSOMobileConfigurationApiModel): SSOWebIntentApiModel {
        // The authorize and logout URLs come from the server configuration, the token endpoint is
        // the flag-supplied base URL plus OAUTH_API_TOKEN_URL, and no registration endpoint is
        // set.
        val authServiceConfig = AuthorizationServiceConfiguration(
            Uri.parse(ssoMobileConfiguration.authorizeUrl),
            Uri.parse("${FeatureFlags.get().getUrl()}${OAUTH_API_TOKEN_URL}"),
            null,
            Uri.parse(ssoMobileConfiguration.logoutUrl)
        )
        // Replaces any stored state, discarding earlier tokens.
        saveAuthState(AuthState(authServiceConfig))
        val authRequest = AuthorizationRequest.Builder(
            authServiceConfig,
            ssoMobileConfiguration.clientId,
            ResponseTypeValues.CODE,
            Uri.parse(getRedirectUriString())
        )
            .setScopes(ssoMobileConfiguration.allowedScopes)
            .build()
        return SSOWebIntentApiModel(authService.getAuthorizationRequestIntent(authRequest))
    }

    override fun getEndSessionRequestIntent(): SSOWebIntentApiModel {
        // Not wrapped in runCatching, so deserialization or validation failures reach the caller.
        val authState = sessionPreferences.getAuthState().orEmpty().run(AuthState::jsonDeserialize)
        val authConfig = authState.authorizationServiceConfiguration.validate()
        val endSessionRequest = EndSessionRequest.Builder(authConfig)
            .setIdTokenHint(authState.idToken)
            .build()
        return SSOWebIntentApiModel(authService.getEndSessionRequestIntent(endSessionRequest))
    }

    override suspend fun requestTokens(ssoAuthorizationResponse: SSOAuthorizationResponseApiModel): SSOSignInResponseApiModel = suspendCancellableCoroutine { cont ->
        runCatching {
            // Saved first so the callback's getAuthState sees the authorization response when
            // merging the token response.
            updateAndSave(getAuthState(), ssoAuthorizationResponse.authorizationResponse)
            // A null authorization response leaves this null, and requireNotNull then throws into
            // runCatching.
            val request = ssoAuthorizationResponse.authorizationResponse?.createTokenExchangeRequest()
            authService.performTokenRequest(
                requireNotNull(request) { "Undefined TokenRequest" }
            ) { tokenResponse, exception ->
                updateAndSave(getAuthState(), tokenResponse, exception)
                if (exception?.cause != null) {
                    cont.resumeWithException(exception.cause ?: Throwable("Perform sso tokens request failed"))
                } else if (tokenResponse != null) {
                    cont.resumeWithResponse(tokenResponse)
                } else {
                    cont.resumeWithException(Throwable("SSO token request response should not be null"))
                }
            }
        }.onFailure { throwable ->
            cont.resumeWithException(throwable)
        }
    }

}
