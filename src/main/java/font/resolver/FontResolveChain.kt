/*
 * Links f2_2 results into a chain. Each link snapshots its result's value when built, exposes that
 * value as a Typeface, and reports whether any link's current value has changed since.
 */
package font.resolver

import android.graphics.Typeface
import g0.f2_2

internal class FontResolveChain(
    private val resolveResult: f2_2<*>,
    private val next: FontResolveChain?
) {
    private val value = resolveResult.value

    /**
     * The cast throws if the captured value is not a Typeface.
     */
    val typeface: Typeface get() = value as Typeface

    val isFullyResolved: Boolean
        get() = resolveResult.value !== value || next?.isFullyResolved ?: false
}
