package tagging

import app.analytics.AnalyticsEvent
import tracking.Tracker

/** Sends this event to the app's tracker, in the form that the menu's presenters call. */
fun AnalyticsEvent.track(tracker: Tracker) = tracker.track(this)
