/*
 * Recovers from HTTP 401 responses by refreshing the access token and handing OkHttp a copy of the
 * failed request with a new Bearer header, or null to stop retrying. authenticate acts only when
 * session storage holds a refresh token. unauthorized then picks a path by the persisted session
 * type: SSO sessions get a token from SSOAuthApi, and all others POST the refresh token as a
 * JSON:API document to refreshTokenUrl. A new token is saved to session storage before the retry
 * request is built, and both refresh paths run synchronously inside authenticate.
 */
package seat.code.emobility.api.instrumentation.interceptor

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.Moshi
import app.config.FeatureFlags
import java.net.HttpURLConnection
import jsonapi.Document
import jsonapi.DocumentResponse
import kotlinx.coroutines.runBlocking
import logging.Logger
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import app.storage2.AppStorage
import app.storage2.OfflineStorage
import app.storage2.SessionStorage
import seat.code.emobility.api.auth.SSOAuthApi
import seat.code.emobility.api.auth.model.RefreshTokenApiModel
import seat.code.emobility.api.auth.model.RefreshTokenResponseApiModel
import seat.code.emobility.api.extensions.parseErrorBody
import seat.code.emobility.storage.model.PersistedSessionType

/**
 * Handling of an Unauthorized response triggered by OkHttp's Authenticator.
 * OkHttp delegates the handling of refreshing the token
 * and retrying the query to this authenticator.
 */
internal class TokenAuthenticator(
  private val sessionPreferences: SessionStorage,
  private val offlinePreferences: OfflineStorage,
  private val appPreferences: AppStorage,
  private val moshi: Moshi,
  private val client: OkHttpClient,
  private val ssoAuth: SSOAuthApi,
  private val refreshTokenUrl: String,
) : Authenticator {

  /**
   * JSON:API media type used for the body of the refresh POST.
   */
  private val contentType = "application/vnd.api+json".toMediaType()

  /**
   * Returning null makes OkHttp give up and pass the response to the caller, so any non-401
   * response and any session without a refresh token are never retried.
   */
  override fun authenticate(route: Route?, response: Response): Request? {
    return if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED && isUserAuthorized()) {
      unauthorized(response)
    } else null
  }

  /**
   * A missing (null) session type takes the same refresh-endpoint path as DEFAULT.
   */
  private fun unauthorized(response: Response): Request? {
    // If user is authorised we forcifully try to refresh the token to recover it
    return when (offlinePreferences.getSessionType()) {
      PersistedSessionType.SSO_OAUTH -> performRefreshTokenSSO(response)
      PersistedSessionType.DEFAULT, null -> performRefreshTokenRequest(response)
    }
  }

  /**
   * Only a 403, or a 400 that isUserDeleted accepts, wipes session and offline storage. A null
   * response or any other status leaves storage intact. Every path returns null, so OkHttp never
   * retries after a failed refresh.
   */
  private fun failedRefreshToken(refreshTokenResponse: Response?): Request? {
    if (refreshTokenResponse != null &&
      (refreshTokenResponse.code == HttpURLConnection.HTTP_FORBIDDEN
        || isUserDeleted(refreshTokenResponse))
    ) {
      removeSession()
      removeOfflinePreferences()
      Logger.error("$TAG - Session deleted")
    } else {
      Logger.error("$TAG - RefreshToken response failed (is not HTTP_FORBIDDEN = 403)")
    }

    // No session to recreate, so return null
    return null
  }

  /**
   * With anonymous mode on, the stored anonymous token is used, or an empty string if none is
   * stored; otherwise the FeatureFlags default is used.
   */
  private fun getAnonymousAccessToken() = if (FeatureFlags.get().isAnonymousEnabled) {
    appPreferences.getAnonymousToken()?.token.orEmpty()
  } else {
    FeatureFlags.defaults().anonymousToken
  }

  /**
   * Reading the body consumes it. Any parse or cast exception is logged and turned into null,
   * which successfulRefreshToken then rejects.
   */
  private fun getNewAuthorizationToken(response: Response) =
    runCatching { response.body?.let { map(it.string()) }?.accessToken }
      .onFailure {
        Logger.error("$TAG - Parsing new access token response error. Error: $it")
      }.getOrNull()

  /**
   * A SecurityException from storage becomes an empty token, so the exception does not escape the
   * authenticator.
   */
  private fun getRefreshToken(): String = try {
    sessionPreferences.getRefreshToken().orEmpty()
  } catch (e: SecurityException) {
    ""
  }

  private fun getRefreshTokenRequestBody(): RequestBody {
    val requestBody = Document<RefreshTokenApiModel>()
    requestBody.data = RefreshTokenApiModel(getRefreshToken())
    val json = moshi.adapter(Document::class.java).toJson(requestBody)
    return json.toRequestBody(contentType)
  }

  // User is authorized if there is a refresh token in the session
  private fun isUserAuthorized(): Boolean = try {
    // A null, empty or unreadable refresh token all count as not authorised.
    sessionPreferences.getRefreshToken().isNullOrEmpty().not()
  } catch (e: SecurityException) {
    false
  }

  private fun isUserDeleted(refreshTokenResponse: Response): Boolean {
    // Only a 400 whose parsed error code equals "138" counts as a deleted user; an unparseable
    // body yields false.
    if (refreshTokenResponse.code != HttpURLConnection.HTTP_BAD_REQUEST) return false

    val error = refreshTokenResponse.parseErrorBody(moshi)
    if (error?.code == "138") return true

    return false
  }

  private fun map(accessTokenJSON: String): RefreshTokenResponseApiModel? {
    val documentResponse =
      moshi.adapter(DocumentResponse::class.java).fromJson(accessTokenJSON)
    // Yields null when the JSON or its data is null. The cast throws if data has another type, and
    // getNewAuthorizationToken catches that.
    return documentResponse?.document?.data as RefreshTokenResponseApiModel?
  }

  private fun performRefreshTokenRequest(response: Response): Request? {
    val refreshTokenResponse = refreshToken()
    return if (refreshTokenResponse?.isSuccessful == true) {
      val accessToken = refreshTokenResponse?.let { getNewAuthorizationToken(it) }
      successfulRefreshToken(response, accessToken)
    } else {
      // The response is closed only after failedRefreshToken has had the chance to read its error
      // body.
      failedRefreshToken(refreshTokenResponse).also { refreshTokenResponse?.close() }
    }
  }

  private fun performRefreshTokenSSO(originalResponse: Response): Request? {
    // A null and an empty SSO token both end in failedRefreshToken(null), so an SSO failure never
    // clears storage.
    return refreshSSOToken()?.let { newAccessToken ->
      if (newAccessToken.isNotEmpty()) {
        successfulRefreshToken(originalResponse, newAccessToken)
      } else {
        failedRefreshToken(refreshTokenResponse = null)
      }
    }
      ?: failedRefreshToken(refreshTokenResponse = null)
  }

  private fun refreshRequest(originalResponse: Response, accessToken: String?): Request? {
    // The original request is reused with only its Authorization header replaced, keeping its
    // method, URL and body.
    return if (accessToken != null) {
      originalResponse.request.newBuilder()
        .header("Authorization", "$BEARER $accessToken")
        .build()
    } else {
      null
    }
  }

  private fun refreshSSOToken(): String? {
    return runCatching {
      // runBlocking lets the suspend SSO call fit OkHttp's blocking authenticate contract and
      // blocks the calling thread until it finishes.
      runBlocking {
        ssoAuth.requestAccessToken()
      }
    }
      .onFailure {
        Logger.error("$TAG - SSO Refresh token call has failed. Error: $it")
      }
      .onSuccess {
        Logger.info("$TAG - SSO Refresh token call has returned access token")
      }
      .getOrNull()
  }

  private fun refreshToken(): Response? = kotlin.runCatching {
    // The call runs synchronously through Firebase Performance tracing. Exceptions such as I/O
    // failures are logged and become null.
    FirebasePerfOkHttpClient.execute(
      client
        .newCall(
          Request.Builder().apply {
            // The anonymous token is looked up twice, and the Authorization header is added only
            // when it is non-blank.
            if (getAnonymousAccessToken().isNotBlank()) {
              addHeader("Authorization", "$BEARER ${getAnonymousAccessToken()}")
            }
          }
            .addHeader(HEADER_ACCEPT_VERSION, VALUE_ACCEPT_VERSION)
            .url(refreshTokenUrl)
            .post(getRefreshTokenRequestBody())
            .build(),
        ),
    )
  }.onFailure {
    Logger.error("$TAG - Refresh token call has failed. Error: $it")
  }.getOrNull()

  private fun removeOfflinePreferences() {
    offlinePreferences.clear()
  }

  private fun removeSession() {
    sessionPreferences.clear()
  }

  private fun saveAuthorizationToken(accessToken: String) {
    sessionPreferences.setAccessToken(accessToken)
  }

  private fun successfulRefreshToken(
    originalResponse: Response,
    accessToken: String?,
  ): Request? {
    // An empty string counts as failure here, just like null.
    if (accessToken.isNullOrEmpty()) {
      Logger.error("$TAG - AccessToken is null or empty")
      return null
    }

    // The token is persisted before the retry request is returned.
    saveAuthorizationToken(accessToken)

    return refreshRequest(originalResponse, accessToken)
  }

  companion object {
    private const val BEARER = "Bearer"
    private const val HEADER_ACCEPT_VERSION = "Accept-Version"
    private const val TAG = "TokenAuthenticator"
    private const val VALUE_ACCEPT_VERSION = "v2"
  }
}
