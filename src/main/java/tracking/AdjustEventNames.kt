/*
 * Maps three event classes to their Adjust event tokens, beside an empty map of the same type.
 */
package tracking

import kotlin.reflect.KClass
import otherevents.EventTwo
import trackedevents.EventOne
import trackedevents.EventThree

/**
 * Has no entries, so every lookup by class returns null.
 */
val noTokens: Map<KClass<*>, String> = mapOf()

/**
 * One Adjust event token per event class.
 */
internal val eventTokens: Map<KClass<*>, String> =
    mapOf(
        EventOne::class to "3r4g4r",
        EventTwo::class to "lndy3x",
        EventThree::class to "vsdhgy",
    )
