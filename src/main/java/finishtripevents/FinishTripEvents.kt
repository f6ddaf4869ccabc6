package finishtripevents

import app.analytics.AnalyticsEvent

/** The car trip sheet's outcomes: a check that stopped a car command, and a car command that failed. */
class FinishTripConfirmedEvent : AnalyticsEvent
class FinishTripDeclinedEvent : AnalyticsEvent
