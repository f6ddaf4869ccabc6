package app.either

import result.Result
import select.SelectClause
import select.StacklessException
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Runs [block] over Results: each [EitherScope.bind] hands on its success value, and the first failure that is
 * bound stops the block and becomes the outcome.
 */
inline fun <E, A> either(block: EitherScope<E>.() -> A): Result<E, A> {
    val scope = EitherScope<E>()
    return try {
        Result.Success(scope.block())
    } catch (stop: EitherScope.Stop) {
        if (stop.scope !== scope) throw stop
        @Suppress("UNCHECKED_CAST")
        Result.Failure(stop.error as E)
    }
}

class EitherScope<E> {
    fun <A> Result<E, A>.bind(): A = when (this) {
        is Result.Success -> value
        is Result.Failure -> throw Stop(this@EitherScope, error)
    }

    /** Carries a bound failure out of the block. */
    class Stop(val scope: EitherScope<*>, val error: Any?) : StacklessException()
}

/** Hands on [value] when it is there; else registers the failure that [error] makes, which ends the select block. */
@OptIn(ExperimentalContracts::class)
suspend fun <E, B : Any> SelectClause<Result<E, Nothing>>.ensureNotNull(value: B?, error: () -> E): B {
    contract { returns() implies (value != null) }
    return value ?: register(Result.Failure(error()))
}
