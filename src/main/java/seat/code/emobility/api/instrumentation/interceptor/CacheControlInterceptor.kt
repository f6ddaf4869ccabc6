package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.regex.Pattern

/**
 * Intercepts responses to add max age for its caching lifespan on those requests that need it,
 * removing the cache headers on the rest.
 */
class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())
        // Pattern.matches needs the whole encoded path to match. "/api/booking-options/42"
        // qualifies, while "/api/booking-options/42/x" or an id over 20 characters does not.
        return if (Pattern.matches(
                API_BOOKING_OPTIONS_BY_ID,
                originalResponse.request.url.encodedPath
            )
        ) {
            originalResponse.addCacheHeader()
        } else {
            originalResponse.removeCacheHeader()
        }
    }

    private fun Response.addCacheHeader(): Response {
        return newBuilder()
            .header(HEADER_CACHE_CONTROL, "max-age=$MAX_AGE_IN_SECONDS")
            .removeHeader(HEADER_PRAGMA)
            .build()
    }

    private fun Response.removeCacheHeader(): Response {
        return newBuilder()
            .removeHeader(HEADER_CACHE_CONTROL)
            .removeHeader(HEADER_PRAGMA)
            .build()
    }

    companion object {
        private const val MAX_AGE_IN_SECONDS = 10 * 60 // 10 minutes in seconds
        private const val HEADER_CACHE_CONTROL = "Cache-Control"
        private const val HEADER_PRAGMA = "Pragma"
        /**
         * Only digits and dots are accepted, so an id with letters never gets the cache header.
         */
        private const val API_ID_FIELD_PATTERN = "[0-9.]{1,20}"
        private const val API_BOOKING_OPTIONS_BY_ID = "/api/booking-options/$API_ID_FIELD_PATTERN"
    }
}
