/* Plain stand-in for the Datadog SDK's RUM monitor registry. */
package com.datadog.android.rum

class RumMonitor(val sampleRate: Float) {
    class Builder {
        private var sampleRate = 100f
        /**
         * Only stores the rate; unlike Datadog's monitor, nothing samples sessions here.
         */
        fun sampleRumSessions(rate: Float) = apply { sampleRate = rate }
        fun build() = RumMonitor(sampleRate)
    }
}

object GlobalRum {
    var monitor: RumMonitor? = null
        private set

    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (this.monitor != null) return false
        this.monitor = monitor
        return true
    }
}
