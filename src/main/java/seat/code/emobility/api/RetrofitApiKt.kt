@file:JvmName("RetrofitApiKt")

package seat.code.emobility.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import seat.code.emobility.exceptions.utils.ExceptionReport

import java.io.IOException

import org.kodein.di.instance

import retrofit2.Call

import exceptions.ApiException

import seat.code.emobility.api.di.apiComponent

const val API_ROOT = "/api"

const val API_BO_ROOT = "/api-bo"

val exceptionReporter: ExceptionReport by apiComponent.instance()

/**
 * Expects a response with a body: a null body fails at !! and is not turned into an ApiException.
 */
fun <T> execute(f: () -> Call<T>): T = try {
    f().execute().body()!!
} catch (e: JsonEncodingException) {
    reportException(e, exceptionReporter)
    throw ApiException("1001", e.message ?: "")
} catch (e: IOException) {
    throw ApiException("500")
} catch (e: JsonDataException) {
    // Parse failures are reported before being rethrown as "1001"
    // (ErrorCodes.UNPROCESSABLE_ENTITY); an IOException is never reported.
    reportException(e, exceptionReporter)
    throw ApiException("1001", e.message ?: "")
}

/**
 * The status code is ignored, so an error response returns normally.
 */
fun <T> executeVoid(f: () -> Call<T>) {
    try {
        f().execute()
    } catch (e: JsonEncodingException) {
        reportException(e, exceptionReporter)
        throw ApiException("1001", e.message ?: "")
    } catch (e: IOException) {
        throw ApiException("500")
    } catch (e: JsonDataException) {
        reportException(e, exceptionReporter)
        throw ApiException("1001", e.message ?: "")
    }
}

/**
 * Perform the blocking HTTP call and return its response code.
 */
fun <T> executeVoidWithReturnCode(f: () -> Call<T>): Int = try {
    val response = f().execute()
    response.code()
} catch (e: JsonEncodingException) {
    reportException(e, exceptionReporter)
    throw ApiException("1001", e.message ?: "")
} catch (e: IOException) {
    throw ApiException("500")
} catch (e: JsonDataException) {
    reportException(e, exceptionReporter)
    throw ApiException("1001", e.message ?: "")
}

/**
 * Reporting API issues.
 */
fun reportException(error: Exception, exceptionReporter: ExceptionReport) {
    exceptionReporter.report(error)
    exceptionReporter.send()
}

/** The same report, in the form the motorcycle APIs call: on the exception. */
@JvmName("reportExceptionOn") fun Exception.reportException(exceptionReporter: ExceptionReport) = reportException(this, exceptionReporter)

/**
 * Runs [f], a blocking call made on the receiver of the caller's `with(call)`, and gives what it returns, with the
 * same failures as [execute]: no connection is "500", an unreadable answer is reported and is "1001".
 */
fun <T> executeApiCall(f: () -> T): T = try {
    f()
} catch (e: JsonEncodingException) {
    reportException(e, exceptionReporter)
    throw ApiException("1001", e.message ?: "")
} catch (e: IOException) {
    throw ApiException("500")
} catch (e: JsonDataException) {
    reportException(e, exceptionReporter)
    throw ApiException("1001", e.message ?: "")
}
