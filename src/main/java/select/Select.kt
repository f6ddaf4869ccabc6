package select

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import result.Result

/** What a select run holds before any value is decided; matched by reference only. */
internal val NO_RESULT = Any()

/**
 * Runs [f] with a select scope over Results: the value that [f] returns is the success, and a failure registered
 * in the scope ends [f] and is the outcome.
 */
suspend fun <E, A> select(f: suspend SelectBuilder<Result<E, A>>.() -> A): Result<E, A> =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        SelectBuilderImpl<Result<E, A>>(continuation) { Result.Success(f()) }.runSelect()
    }
