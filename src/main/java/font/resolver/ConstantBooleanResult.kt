/*
 * Wraps one fixed Boolean as an f2_2 result whose value is set at construction.
 */
package font.resolver

import g0.f2_2

internal class ConstantBooleanResult(
    override val value: Boolean
) : f2_2<Boolean>
