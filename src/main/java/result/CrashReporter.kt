package result

import errors.ApiException
import java.io.InterruptedIOException
import network.NetworkException
import network.TimeoutException

/** Failures as the data sources read them: reported, then told apart by what went wrong. */
object CrashReporter {
    /** The API's failure as the cause it stands for: "500" (the backend out of reach) is no connection. */
    fun unwrap(error: Throwable): Throwable {
        crash.CrashReporter.instance().report(error)
        return when {
            error is InterruptedIOException || error.cause is InterruptedIOException -> TimeoutException(error)
            error is ApiException && error.errorCode == "500" -> NetworkException(error)
            else -> error
        }
    }
}
