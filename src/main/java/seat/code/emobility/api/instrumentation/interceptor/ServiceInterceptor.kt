/*
 * Sets Accept-Version on every request and adds a service-id header unless the URL is the auth
 * services endpoint or the caller already set one. The id comes from the session's selected
 * service, or else from the stored service list through getDefaultOrFirst. Whenever a service is
 * found, its id, name and default flag are sent as crash-report keys, together with the anonymous
 * token's project code.
 */
package seat.code.emobility.api.instrumentation.interceptor

import crash.CrashReporter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.storage2.AppStorage
import app.storage2.SessionStorage
import seat.code.emobility.storage.model.UserServiceStorage
import seat.code.emobility.storage.model.getDefaultOrFirst
import timber.log.Timber

/**
 * Interceptor responsable for adding service id headers [ServiceInterceptor.HEADER_SERVICE_ID]
 * and reports the selected service to the crash report.
 */
class ServiceInterceptor(
    private val sessionPreferences: SessionStorage,
    private val appPreferences: AppStorage,
    private val crashReport: CrashReporter
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // header() replaces any earlier Accept-Version, so other interceptors setting the same
        // value leave a single header.
        requestBuilder.header(HEADER_ACCEPT_VERSION, VALUE_ACCEPT_VERSION)

        // No service-id is added for auth/services URLs or when the caller already set one.
        // Accept-Version is still set.
        val excludeServiceHeader =
            chain.request().isAuthService() || chain.request().header(HEADER_SERVICE_ID) != null

        when {
            excludeServiceHeader ->
                Timber.d(
                    "** Service header is empty because is not needed for 'auth/services' endpoints."
                )

            !excludeServiceHeader ->
                getUserServiceId()
                    ?.let { id ->
                        Timber.d("** Service header with service-id = $id")
                        // Only reached when no service-id is present, so addHeader yields a single
                        // value.
                        requestBuilder.addHeader(HEADER_SERVICE_ID, id) ?: kotlin.run {
                            Timber.d("** Service header is empty")
                        }
                    }
                    ?: kotlin.run {
                        Timber.d("** Service header is empty")
                    }
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    private fun getDefaultLocalUserService() =
        sessionPreferences.getUserServices()?.getDefaultOrFirst()

    private fun getSelectedUserService() =
        sessionPreferences.getSelectedUserService()

    /**
     * With no selected service but a stored list, getDefaultOrFirst picks from that list; with
     * neither, the result is null and nothing is reported.
     */
    private fun getUserServiceId(): String? {
        val selectedUserService = getSelectedUserService()
            ?: getDefaultLocalUserService()

        // Runs on every request that is not excluded, so the crash keys follow the service
        // currently in use.
        selectedUserService?.let(::reportUserService)

        return selectedUserService
            ?.id
    }

    /**
     * Checks the whole URL string, so any URL containing that text, in its path or query, counts
     * as an auth services call.
     */
    private fun Request.isAuthService() =
        this.url.toString().contains(
            "/api/auth/services"
        )

    private fun reportUserService(selectedUserService: UserServiceStorage) {
        crashReport.setKeys(
            listOf(
                "ServiceId" to selectedUserService.id,
                "ServiceName" to selectedUserService.name,
                "ServiceIsDefault" to selectedUserService.isDefault.toString(),
                "MultiProjectCode" to getProjectCode()
            )
        )
    }

    /**
     * Empty when no anonymous token is stored, so the key is always sent.
     */
    private fun getProjectCode() = appPreferences.getAnonymousToken()?.projectCode.orEmpty()

    companion object {
        const val HEADER_SERVICE_ID = "service-id"
        private const val HEADER_ACCEPT_VERSION = "Accept-Version"
        private const val VALUE_ACCEPT_VERSION = "v2"
    }
}
