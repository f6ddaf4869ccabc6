/*
 * Resolves analytics tags and revenue tokens by looking up the receiver's runtime class, and
 * forwards events to a tracker.
 */
package tagging

import app.analytics.AnalyticsEvent
import adjust.AdjustRevenueEvent
import app.shared.OptionalText
import app.tracking.eventNames
import tracking.eventTokens
import tracking.Tracker

val OptionalText.tagOf: String
    get() = with(eventNames) {
        // The tag is the mapped prefix followed by defaultText(). An unmapped class throws
        // IllegalArgumentException.
        this[this@tagOf::class]?.plus(this@tagOf.defaultText()) ?: throw IllegalArgumentException("No TAG present")
    }

val AdjustRevenueEvent.tokenOf: String
    get() = with(eventTokens) {
        // An unmapped class throws IllegalArgumentException instead of returning null.
        this[this@tokenOf::class] ?: throw IllegalArgumentException("No TOKEN present")
    }

fun AnalyticsEvent.track(tracker: Tracker) = tracker.track(this)
