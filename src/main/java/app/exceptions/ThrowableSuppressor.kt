/*
 * Attaches one Throwable to another as suppressed, using Throwable methods found by reflection,
 * and supplies a c_2 strategy that subclasses can override.
 */
package app.exceptions

import gp.l_2
import vp.b_2
import vp.c_2

open class ThrowableSuppressor {
    // Throwable's suppression methods, looked up reflectively once
    private object ReflectionCache {
        /**
         * Kotlin objects initialize on first access, so these reflective lookups run once, lazily.
         */
        val addSuppressedMethod = Throwable::class.java.getMethods()
            .firstOrNull {
                it.name == "addSuppressed" && l_2.f0(it.parameterTypes) == Throwable::class.java
            }
        val getSuppressedMethod =
            Throwable::class.java.getMethods()
                .firstOrNull {
                    it.name == "getSuppressed"
                }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the safe call skips the invoke and nothing is attached.
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open val suppressionStrategy: c_2
        get() = b_2()
}
