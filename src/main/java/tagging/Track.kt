package tagging

import app.analytics.AnalyticsEvent
import tracking.Tracker

/** Sends [screen] to the app's tracker, in the form that the presenters call. */
fun track(screen: AnalyticsEvent, tracker: Tracker) = tracker.track(screen)
