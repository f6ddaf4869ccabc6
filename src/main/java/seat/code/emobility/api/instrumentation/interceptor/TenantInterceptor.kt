/*
 * Sets Accept-Version on every request and adds a tenant-id header from the session's selected
 * tenant when the request lacks one. If no tenant or tenant id is stored, the request goes on with
 * Accept-Version only.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import app.storage2.SessionStorage
import timber.log.Timber

/**
 * Interceptor responsable for adding tenant id headers [TenantInterceptor.HEADER_TENANT_ID]
 */
class TenantInterceptor(
    private val sessionPreferences: SessionStorage
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // Accept-Version v2 is set on every request, whether or not a tenant header is added.
        requestBuilder.header(HEADER_ACCEPT_VERSION, VALUE_ACCEPT_VERSION)

        // A tenant-id set by the caller is kept, so it wins over the stored selection.
        val excludeTenantHeader =
            chain.request().header(HEADER_TENANT_ID) != null

        when {
            excludeTenantHeader -> Timber.d("** Tenant header is empty because is not needed")

            !excludeTenantHeader ->
                getSelectedUserTenant()
                    ?.id
                    ?.let { id ->
                        Timber.d("** Tenant header with tenant-id = $id")
                        // Only reached when no tenant-id exists, so addHeader produces exactly one
                        // value.
                        requestBuilder.addHeader(HEADER_TENANT_ID, id) ?: kotlin.run {
                            Timber.d("** Tenant header is empty")
                        }
                    }
                    ?: kotlin.run {
                        Timber.d("** Tenant header is empty")
                    }
        }

        val request = requestBuilder.build()
        // The rebuilt request is passed on instead of the original, so the new headers reach the
        // interceptors that run after this one.
        return chain.proceed(request)
    }

    /**
     * Queried on every request, so a change of selected tenant applies to the next call.
     */
    private fun getSelectedUserTenant() = sessionPreferences.getSelectedTenant()

    companion object {
        const val HEADER_TENANT_ID = "tenant-id"
        private const val HEADER_ACCEPT_VERSION = "Accept-Version"
        private const val VALUE_ACCEPT_VERSION = "v2"
    }
}
