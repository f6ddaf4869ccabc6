package analytics

import app.analytics.AnalyticsEvent
import app.tracking.core.TrackingProvider
import tracking.Tracker

/** Sends each event to every enabled provider; providers may be added after it is built. */
class TrackingRegistry(private val providers: MutableList<TrackingProvider>) : Tracker {
    override fun track(event: AnalyticsEvent) {
        providers.filter { it.isEnabled }.forEach { it.track(event) }
    }

    fun add(provider: TrackingProvider) {
        providers.add(provider)
    }
}
