/*
 * Unwraps a nullable value, shifting the error from orLeft when it is null.
 */
package app.either

import arrow.core.left

suspend fun <E, B : Any> EitherEffect<E, *>.ensureNotNull(
    value: B?,
    orLeft: () -> E
): B {
    return value ?: orLeft().left().bindEither()
}
