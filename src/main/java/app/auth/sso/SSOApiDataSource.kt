/*
 * Adapts three remote APIs to SsoRepository: each method maps its domain input to an API model,
 * makes one API call and maps the response back into a success Result. Any Throwable raised along
 * that path is caught, passed to CrashReporter.unwrap, and replaced by a fixed failure value
 * chosen per method, so exceptions do not reach callers. registerUser and requestTokens also log
 * the unwrapped message, while the other two discard it.
 */
package app.auth.sso

import app.sso.mapper.toApiModel
import app.sso.mapper.toAuthConfig
import app.sso.mapper.toSignInResult
import app.sso.mapper.toWebIntent
import app.sso2.SsoAuthorizationResponse
import app.sso2.SsoLoginResult
import app.sso2.SsoMobileConfiguration
import app.sso2.SsoRegisterUser
import app.sso2.SsoSignal
import app.sso2.SsoState
import result.CrashReporter
import result.Result
import result.ResultFactory
import mobility.service.SignInSession
import failure.SsoFailure
import seat.code.emobility.api.auth.AuthApi
import seat.code.emobility.api.auth.SSOAuthApi
import seat.code.emobility.api.user.SSOUserApi
import logging.Logger

class SSOApiDataSource(
    private val authApi: AuthApi,
    private val ssoAuthApi: SSOAuthApi,
    private val ssoUserApi: SSOUserApi,
) : SsoRepository {

    override fun getProviders(): Result<SsoState, List<SsoMobileConfiguration>> {
        return try {
            val providers = authApi.getSSOMobileConfigurations()
                .providers?.map { it.toAuthConfig() } ?: emptyList()
            ResultFactory.success(providers)
        } catch (e: Throwable) {
            CrashReporter.unwrap(e)
            // Failure is reported as the Idle state rather than as an error, so callers cannot
            // tell why loading failed.
            ResultFactory.failure(SsoState.Idle)
        }
    }

    override fun registerUser(userData: SsoRegisterUser): Result<SsoSignal, Unit> {
        return try {
            val model = userData.toApiModel()
            ssoUserApi.registerUser(model)
            ResultFactory.success(Unit)
        } catch (e: Throwable) {
            val message = CrashReporter.unwrap(e)
            Logger.log("Register SSO user error: $message")
            // Any registration error, whatever its cause, surfaces as a Cancelled signal.
            ResultFactory.failure(SsoSignal.Cancelled)
        }
    }

    override fun getAuthorizationRequestIntent(
        ssoMobileConfiguration: SsoMobileConfiguration
    ): Result<SsoFailure, SsoLoginResult> {
        return try {
            val webIntent = ssoAuthApi.getAuthorizationRequestIntent(ssoMobileConfiguration.toApiModel())
            ResultFactory.success(webIntent.toWebIntent())
        } catch (e: Throwable) {
            CrashReporter.unwrap(e)
            // A throw from the request mapping, the API call or the response mapping all yield
            // AuthorizationIntentFailed.
            ResultFactory.failure(SsoFailure.AuthorizationIntentFailed)
        }
    }

    override suspend fun requestTokens(ssoAuthorizationResponse: SsoAuthorizationResponse): Result<SsoFailure, SignInSession> {
        return try {
            val request = ssoAuthorizationResponse.toApiModel()
            val signInResponse = ssoAuthApi.requestTokens(request)
            ResultFactory.success(signInResponse.toSignInResult())
        } catch (e: Throwable) {
            val message = CrashReporter.unwrap(e)
            Logger.log("SSO request tokens error: $message")
            ResultFactory.failure(SsoFailure.RequestTokensFailed)
        }
    }
}
