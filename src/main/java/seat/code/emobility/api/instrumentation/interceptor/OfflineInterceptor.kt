/*
 * Sends each request again when the first attempt cannot connect or resolve the host. On that
 * retry, only the booking-by-id-with-vehicle request is made cache-only with up to 30 days of
 * staleness; any other request is resent unchanged.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Responsible for handling offline cache support.
 */
class OfflineInterceptor : Interceptor {

    /**
     * Only ConnectException and UnknownHostException lead to the retry; other failures propagate
     * from the first proceed call.
     */
    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (ce: ConnectException) {
        checkOffline(chain)
    } catch (uhe: UnknownHostException) {
        checkOffline(chain)
    }

    private fun checkOffline(chain: Interceptor.Chain): Response {
        var request = chain.request()

        request = when {
            // Matching runs on path plus query, e.g. "/api/bookings/ab-12?include=vehicle"; any
            // extra query parameter makes the full match fail.
            Pattern.matches(API_BOOKING_BY_ID_WITH_VEHICLE, request.getCompleteUrl()) ->
                request.addOfflineCacheHeader()
            else -> request
        }

        return chain.proceed(request)
    }

    private fun Request.addOfflineCacheHeader(): Request {
        val cacheControl = CacheControl.Builder()
            .onlyIfCached()
            .maxStale(MAX_STALE_IN_DAYS, TimeUnit.DAYS)
            .build()

        return this.newBuilder()
            .cacheControl(cacheControl)
            .removeHeader(HEADER_PRAGMA)
            .build()
    }

    private fun Request.getCompleteUrl(): String {
        val queryString = this.url.query
        return if (queryString != null) {
            this.url.encodedPath + QUERY_SEPARATOR + queryString
        } else {
            this.url.encodedPath
        }
    }

    companion object {
        private const val QUERY_SEPARATOR = "?"
        private const val HEADER_PRAGMA = "Pragma"

        private const val MAX_STALE_IN_DAYS = 30
        private const val API_ID_FIELD_PATTERN = "([a-z,A-Z,0-9,-]*)"

        private const val API_BOOKING_BY_ID_WITH_VEHICLE =
            "/api/bookings/" + API_ID_FIELD_PATTERN + "\\" + "?include=vehicle"
    }
}
