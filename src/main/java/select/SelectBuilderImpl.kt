/*
 * Runs a suspend block as a select scope that can end early with a raised value. runSelect starts
 * the block on the calling thread. register raises by throwing SelectRaiseException tagged with
 * this instance's token, and handleException turns a matching raise into the result, even when it
 * is nested among causes. If the block suspends, trySelect and resumeWith race on one atomic
 * state: trySelect returns a value already stored, or else resumeWith forwards the result to the
 * parent once the state is set.
 */
package select

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

open class SelectBuilderImpl<R>(
    private val parent: Continuation<R>,
    private val f: suspend SelectBuilder<R>.() -> R
) : Continuation<R>,
    SelectBuilder<R> {

    // 0 = undecided, 1 = suspended, anything else = the decided result
    private val state = AtomicReference<Any>(0)

    /**
     * Compared by identity, so a raise from another scope is never taken as this one's.
     */
    private val token = SelectToken()

    override val context = parent.context

    /**
     * Never returns normally, which is why A can be any type.
     */
    override suspend fun <A> register(r: R): A {
        throw SelectRaiseException(token, r)
    }

    fun trySelect(): Any? {
        while (true) {
            val s = state.get()
            if (s != 0) return s
            if (state.compareAndSet(0, 1)) {
                return COROUTINE_SUSPENDED
            }
        }
    }

    private fun handleException(e: Throwable): Any? {
        val raise = if (e is SelectRaiseException)
            e
        else
            findRaiseException(e)
        if (raise != null && raise.token === token) {
            return raise.raiseValue
        }
        return NO_RESULT
    }

    /**
     * Returns the first raise in the cause chain; the caller then checks its token.
     */
    private fun findRaiseException(e: Throwable) : SelectRaiseException? {
        var cause = e.cause
        while (cause != null) {
            if (cause is SelectRaiseException) {
                return cause
            }
            cause = cause.cause
        }
        return null
    }

    fun runSelect(): Any? {
        var result: Any? = NO_RESULT
        try {
            result = f.startCoroutineUninterceptedOrReturn(this, this)
            if (result == COROUTINE_SUSPENDED)
                result = trySelect()
        } catch (e: Throwable) {
            result = handleException(e)
            // Exceptions that are not this scope's raise propagate unchanged.
            if (result == NO_RESULT) throw e
        }
        return result
    }

    override fun resumeWith(result: Result<R>) {
        // Still undecided: store the value, or pass a failure that is not this scope's raise on to the parent
        while (true) {
            if (state.get() != 0) {
                break
            }
            var newState: Any? = NO_RESULT
            val e = result.exceptionOrNull()
            if (e == null) {
                newState = result.getOrNull()
            } else {
                val handled = handleException(e)
                if (handled != NO_RESULT) {
                    newState = handled
                }
            }
            if (newState === NO_RESULT) {
                parent.resumeWith(Result.failure(result.exceptionOrNull()!!))
                return
            }
            // Fails if trySelect has just set 1, in which case the loop sees a decided state and
            // forwards to the parent.
            if (state.compareAndSet(0, newState)) {
                return
            }
        }
        // Already decided: hand the result to the parent
        val e = result.exceptionOrNull()
        val newResult = if (e == null) {
            result
        } else {
            val handled = handleException(e)
            if (handled == NO_RESULT)
                Result.failure(e)
            else
                Result.success(handled as R)
        }
        parent.resumeWith(newResult)
    }
}
