package seat.code.android.core.telematics.continental.extension

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import seat.code.android.core.telematics.continental.ContinentalClient

/**
 * Execute async block for backgroundScope.
 *
 * @param block suspend CoroutineScope.() -> T
 *
 * @return T
 */
internal suspend inline fun <T> ContinentalClient.await(
    crossinline block: suspend CoroutineScope.() -> T
): T =
    withContext(configuration.backgroundScope.coroutineContext) { block() }

/**
 * Perform block on coroutine context for mainScope.
 *
 * @param block suspend CoroutineScope.() -> Unit
 */
internal inline fun ContinentalClient.perform(crossinline block: suspend CoroutineScope.() -> Unit) {
    // Fire-and-forget: the caller does not wait, and the block runs in the main scope's context.
    configuration.mainScope.launch { block() }
}

/**
 * Complete continuation if it is active.
 *
 * @param block () -> T
 */
internal inline fun <T> Continuation<T>.resumeIfActive(crossinline block: () -> T) {
    // If the job is cancelled, block is never evaluated and nothing is resumed, so its result is
    // dropped.
    if (context.isActive) {
        resumeWith(Result.success(block()))
    }
}
