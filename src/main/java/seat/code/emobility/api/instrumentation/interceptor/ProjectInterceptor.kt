/*
 * Sets Accept-Version on every request and adds a project-id header from the session's selected
 * project unless the request already has one. If no project or project id is stored, the request
 * goes on with Accept-Version only.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import app.storage2.SessionStorage
import timber.log.Timber

/**
 * Interceptor responsable for adding project id headers [ProjectInterceptor.HEADER_PROJECT_ID]
 */
class ProjectInterceptor(
    private val sessionPreferences: SessionStorage
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // Accept-Version v2 is set on every request, whether or not a project header is
        // added.
        requestBuilder.header(HEADER_ACCEPT_VERSION, VALUE_ACCEPT_VERSION)

        // A project-id set by the caller is kept as is, so a value for a single call wins over the
        // stored selection.
        val excludeProjectHeader =
            chain.request().header(HEADER_PROJECT_ID) != null

        when {
            excludeProjectHeader -> Timber.d("** Project header is empty because is not needed")

            !excludeProjectHeader ->
                getSelectedUserProject()
                    ?.id
                    ?.let { id ->
                        Timber.d("** Project header with project-id = $id")
                        // The header is only added when absent, so addHeader leaves exactly one
                        // project-id value.
                        requestBuilder.addHeader(HEADER_PROJECT_ID, id) ?: kotlin.run {
                            Timber.d("** Project header is empty")
                        }
                    }
                    ?: kotlin.run {
                        Timber.d("** Project header is empty")
                    }
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    /**
     * Queried on each request, so a change of selected project applies to the next call.
     */
    private fun getSelectedUserProject() = sessionPreferences.getSelectedProject()

    companion object {
        const val HEADER_PROJECT_ID = "project-id"
        private const val HEADER_ACCEPT_VERSION = "Accept-Version"
        private const val VALUE_ACCEPT_VERSION = "v2"
    }
}
