/*
 * Turns non-2xx responses into typed exceptions instead of returning them. The error body is
 * parsed into an HttpError with Moshi, and its code and title go into an exception picked by HTTP
 * status. Successful responses pass through untouched.
 */
package seat.code.emobility.api.instrumentation.interceptor

import com.squareup.moshi.Moshi
import errors.ApiException
import errors.ConflictException
import errors.ForbiddenException
import errors.InternalServerErrorException
import errors.NotFoundException
import errors.UnauthorizedException
import okhttp3.Interceptor
import okhttp3.Response
import seat.code.emobility.api.extensions.parseErrorBody
import seat.code.emobility.api.instrumentation.model.HttpError
import timber.log.Timber

/**
 * Interceptor responsible for intercepting responses from the API.
 */
class ResponseInterceptor(
    private val moshi: Moshi
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())

        // isSuccessful covers status codes 200 to 299 only.
        if (!originalResponse.isSuccessful) {
            Timber.e("Response Unsuccessful: $originalResponse")

            // A missing or unparsable body throws IllegalStateException from error(), so no
            // status-specific exception is built in that case.
            val httpError: HttpError = originalResponse.parseErrorBody(moshi)
                ?: error("Invalid error response body from Backend.")

            // For example, a 422 falls into else and becomes a plain ApiException, while a 401
            // gives UnauthorizedException.
            when (originalResponse.code) {
                401 -> throwError(
                    exception =
                    UnauthorizedException(httpError.code, httpError.title)
                )

                403 -> throwError(
                    exception =
                    ForbiddenException(httpError.code, httpError.title)
                )

                404 -> throwError(
                    exception =
                    NotFoundException(httpError.code, httpError.title)
                )

                409 -> throwError(
                    exception =
                    ConflictException(httpError.code, httpError.title)
                )

                500 -> throwError(
                    exception =
                    InternalServerErrorException(httpError.code, httpError.title)
                )

                else ->
                    throwError(
                        exception = ApiException(
                            httpError.code,
                            httpError.title
                        )
                    )
            }
        }

        // Reached only on success, since every branch above throws.
        return originalResponse
    }

    /**
     * Logs before throwing, so the failure is recorded even if the caller swallows the exception.
     */
    private fun throwError(exception: ApiException) {
        Timber.e(exception)
        throw exception
    }
}
