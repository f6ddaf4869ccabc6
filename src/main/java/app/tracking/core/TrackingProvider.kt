package app.tracking.core

import app.analytics.AnalyticsEvent

/** One analytics service that events go to, while it is enabled. */
interface TrackingProvider {
    val isEnabled: Boolean

    fun track(event: AnalyticsEvent)
}
