/* Firebase Crashlytics under its obfuscated name (ha0.a_2): a() is getInstance(), c(t) records the throwable. */
package ha0

import com.google.firebase.crashlytics.FirebaseCrashlytics

class a_2 private constructor(private val crashlytics: FirebaseCrashlytics) {
    fun c(t: Throwable) = crashlytics.recordException(t)

    companion object {
        fun a() = a_2(FirebaseCrashlytics.getInstance())
    }
}
