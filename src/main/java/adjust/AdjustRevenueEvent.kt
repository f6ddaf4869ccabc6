/*
 * Marks analytics events in the adjust package; it adds no members.
 */
package adjust

import app.analytics.AnalyticsEvent

interface AdjustRevenueEvent : AnalyticsEvent
