/*
 * Looks up ExceptionReport in the app container on every call instead of keeping it.
 * unhandledError reports exactly as record does, and get and getInstance return the same shared
 * instance.
 */
package crashreporting

import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.emobility.exceptions.utils.ExceptionReport

/** Records a handled failure in the app's exception report. */
class CrashReporter private constructor() {
    fun record(throwable: Throwable) = Bindings.di.direct.instance<ExceptionReport>().report(throwable)

    fun unhandledError(throwable: Throwable) = record(throwable)

    companion object {
        private val instance = CrashReporter()

        fun get() = instance

        fun getInstance() = instance
    }
}
