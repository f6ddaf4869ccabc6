package result

import arrow.core.Either
import timber.log.Timber

/** The outcome of an operation: its value, or the error that stopped it. */
sealed class Result<out E, out A> {
    data class Success<out A>(val value: A) : Result<Nothing, A>()

    data class Failure<out E>(val error: E) : Result<E, Nothing>()

    val isSuccess: Boolean get() = this is Success

    val isFailure: Boolean get() = this is Failure

    inline fun <B> map(transform: (A) -> B): Result<E, B> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

    inline fun <B> mapSuccess(transform: (A) -> B): Result<E, B> = map(transform)

    inline fun <F> mapFailure(transform: (E) -> F): Result<F, A> = when (this) {
        is Success -> this
        is Failure -> Failure(transform(error))
    }

    inline fun <F> mapError(transform: (E) -> F): Result<F, A> = mapFailure(transform)

    /** The next step runs only on success; the first failure is kept. */
    inline fun <B> flatMap(transform: (A) -> Result<@UnsafeVariance E, B>): Result<E, B> = when (this) {
        is Success -> transform(value)
        is Failure -> this
    }

    inline fun <B> flatMapSuccess(transform: (A) -> Result<@UnsafeVariance E, B>): Result<E, B> = flatMap(transform)

    inline fun <B> andThen(transform: (A) -> Result<@UnsafeVariance E, B>): Result<E, B> = flatMap(transform)

    inline fun <B> then(transform: (A) -> Result<@UnsafeVariance E, B>): Result<E, B> = flatMap(transform)

    inline infix fun <B> pipe(transform: (A) -> Result<@UnsafeVariance E, B>): Result<E, B> = flatMap(transform)

    /** Both successes joined by [predicate]; the first failure otherwise. */
    inline fun <B, C> zip(other: Result<@UnsafeVariance E, B>, predicate: (A, B) -> C): Result<E, C> =
        flatMap { a -> other.map { b -> predicate(a, b) } }

    inline fun <R> fold(onFailure: (E) -> R, onSuccess: (A) -> R): R = when (this) {
        is Success -> onSuccess(value)
        is Failure -> onFailure(error)
    }

    inline fun <R> foldResult(success: (A) -> R, failure: (E) -> R): R = fold(failure, success)

    inline fun <R> handle(onSuccess: (A) -> R, onFailure: (E) -> R): R = fold(onFailure, onSuccess)

    inline fun onSuccess(action: (A) -> Unit): Result<E, A> = also { if (this is Success) action(value) }

    inline fun onFailure(action: (E) -> Unit): Result<E, A> = also { if (this is Failure) action(error) }

    inline fun onError(action: E.() -> Unit): Result<E, A> = onFailure { it.action() }

    inline fun onFail(action: (E) -> Unit): Result<E, A> = onFailure(action)

    companion object {
        fun <A> success(value: A): Result<Nothing, A> = Success(value)

        fun <E> failure(error: E): Result<E, Nothing> = Failure(error)

        /** Runs [block]; whatever it throws becomes the error that [toError] makes of it. */
        inline fun <E, A> tryToWithError(block: () -> A, toError: (Throwable) -> E): Result<E, A> =
            try {
                Success(block())
            } catch (throwable: Throwable) {
                Failure(toError(throwable))
            }
    }
}

/** Arrow's Either as a Result: Right is the success. */
fun <E, A> Either<E, A>.toResult(): Result<E, A> = fold({ Result.Failure(it) }, { Result.Success(it) })

/** The Result as Arrow's Either: the failure is Left. */
fun <E, A> Result<E, A>.toEither(): Either<E, A> = fold({ Either.Left(it) }, { Either.Right(it) })

fun <A> success(value: A): Result<Nothing, A> = Result.Success(value)

fun <E> failure(error: E): Result<E, Nothing> = Result.Failure(error)

@JvmName("successOf")
fun <A> A.success(): Result<Nothing, A> = Result.Success(this)

@JvmName("failureOf")
fun <E> E.failure(): Result<E, Nothing> = Result.Failure(this)

/** Runs [block]; whatever it throws becomes the failure. */
inline fun <A> catching(block: () -> A): Result<Throwable, A> = Result.tryToWithError(block) { it }

/** The factory that some callers name: the same cases as [success] and [failure]. */
object ResultFactory {
    fun <A> success(value: A): Result<Nothing, A> = Result.Success(value)

    fun <E> failure(error: E): Result<E, Nothing> = Result.Failure(error)

    /** Both values joined by [transform] when both succeeded; the first failure otherwise. */
    inline fun <E, A, B, C> combine(first: Result<E, A>, second: Result<E, B>, transform: (A, B) -> C): Result<E, C> =
        first.zip(second, transform)
}

/** Reports the error to the app's log and hands it back. */
fun Throwable.report(): Throwable = also { Timber.e(it) }
