package tagging

import app.analytics.AnalyticsEvent
import tracking.Tracker

/** Sends [event] to the app's tracker, in the form that the booking presenters call. */
fun track(event: AnalyticsEvent, tracker: Tracker) = tracker.track(event)
