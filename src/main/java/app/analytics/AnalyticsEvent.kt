/*
 * Defines events that carry params and user properties, both defaulting to n0_2.h(), and renders
 * them as readable text.
 */
package app.analytics

import gp.n0_2

interface AnalyticsEvent {
    val params: Map<String, String>
        get() = n0_2.h()
    val userProperties: Map<String, String>
        get() = n0_2.h()
    fun describe(): String {
        var description = ""
        params.forEach {
            // Each pair adds its own newline-and-tab line, with params listed before user
            // properties.
            description += "\n\tAttribute: ${it.key} -> ${it.value}"
        }
        userProperties.forEach {
            description += "\n\tCustom user property: ${it.key} -> ${it.value}"
        }
        return "Event: ${javaClass} $description"
    }
}
