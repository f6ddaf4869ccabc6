/*
 * Extension functions that add every entry of a map to an AdjustEvent as callback or partner
 * parameters, then return the same event so calls can be chained.
 */
package app.adjust.events

import com.adjust.sdk.AdjustEvent

fun AdjustEvent.addCallbackParameters(parameters: Map<String, String>): AdjustEvent =

    this.apply {
        parameters.forEach { (key, value) ->
            addCallbackParameter(key, value)
        }
    }

fun AdjustEvent.addPartnerParameters(parameters: Map<String, String>): AdjustEvent =

    this.apply {
        parameters.forEach { (key, value) ->
            addPartnerParameter(key, value)
        }
    }
