package result

import arrow.core.Either

/** The outcome of an operation: its value, or the error that stopped it. */
sealed class Result<out E, out A> {
    data class Success<out A>(val value: A) : Result<Nothing, A>()

    data class Failure<out E>(val error: E) : Result<E, Nothing>()
}

/** Arrow's Either as a Result: Right is the success. */
fun <E, A> Either<E, A>.toResult(): Result<E, A> = fold({ Result.Failure(it) }, { Result.Success(it) })
