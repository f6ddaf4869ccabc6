package crash

import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/** The crash reporter: the keys that describe the running session, and the errors reported, written to the log. */
class CrashReporter {
    private val keys = ConcurrentHashMap<String, String>()

    fun setKeys(keys: List<Pair<String, String>>) {
        this.keys.putAll(keys)
    }

    fun report(error: Throwable) = Timber.e(error, "Reported with %s", keys)

    companion object {
        private val instance = CrashReporter()

        fun instance() = instance
    }
}
