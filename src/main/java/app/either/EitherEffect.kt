package app.either

import arrow.continuations.Effect
import arrow.core.Either
import arrow.core.left

interface EitherEffect<E, A> : Effect<Either<E, A>> {

    /**
     * Returns only when value is true; otherwise orLeft runs and its result shifts out of the
     * computation.
     */
    suspend fun ensure(value: Boolean, orLeft: () -> E) {
        if (value) {
            return
        } else {
            orLeft().left().bindEither()
        }
    }

    // Returns the right value, or shifts the left one out of the computation.
    suspend fun <B> Either<E, B>.bindEither(): B {
        return when (this) {
            is Either.Right -> value
            is Either.Left -> control().shift(this)
        }
    }

}
