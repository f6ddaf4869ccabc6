/*
 * Sets the JSON:API media type as Content-Type on every outgoing request before passing it on.
 * header() replaces any Content-Type already in the request headers rather than adding a second
 * value.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * On every request sets the [JsonApiInterceptor.HEADER_CONTENT_TYPE] "application/vnd.api+json"
 */
class JsonApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()

        val requestBuilder: Request.Builder = originalRequest.newBuilder()
            .header(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    companion object {
        const val HEADER_CONTENT_TYPE = "Content-Type"
        const val HEADER_CONTENT_TYPE_VALUE = "application/vnd.api+json"
    }
}
