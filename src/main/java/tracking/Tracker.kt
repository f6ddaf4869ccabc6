package tracking

import app.analytics.AnalyticsEvent

/** Where the app's screens send what the user sees and does. */
interface Tracker {
    fun track(event: AnalyticsEvent)
}
