/*
 * Stand-in for Firebase Crashlytics (not served here): keeps the exceptions it is given on this machine, sends none.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private val recorded = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        synchronized(recorded) { recorded += throwable }
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
