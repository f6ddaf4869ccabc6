/*
 * Event results; each constant's name is the exact string sent.
 */
package app.analytics.events

enum class Outcome {
    Success,
    Fail,
}
