/*
 * Runs work on two shared coroutine contexts that must both be assigned before any call here.
 * await and bg start work on the background context and attach handlers that rethrow any failure
 * through perform on the main context.
 */
package app.threading

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

lateinit var APPLICATION_MAIN: CoroutineContext

lateinit var APPLICATION_BG: CoroutineContext

suspend fun <T> await(block: suspend CoroutineScope.() -> T): T =
    CoroutineScope(APPLICATION_BG).async(block = block).also {
        // A failed task throws from await() below and is also rethrown on the main context by the
        // handler.
        it.invokeOnCompletion(handler = AwaitErrorHandler)
    }.await()

fun <T> bg(block: suspend CoroutineScope.() -> T): Job =
    CoroutineScope(APPLICATION_BG).launch { block() }.also {
        it.invokeOnCompletion(handler = BackgroundErrorHandler)
    }

fun perform(block: suspend CoroutineScope.() -> Unit) {
    CoroutineScope(APPLICATION_MAIN).launch(block = block)
}

/**
 * Each call of the returned lambda builds a new cold flow, and each collection starts its own
 * ticks.
 */
fun infiniteTickerFlowWith(interval: Long): () -> Flow<Unit> = {
    flow {
        emit(Unit)
        while (true) {
            // The first tick is immediate, so an interval of 1000 ticks at 0, 1000, 2000 ms onward
            // until collection stops.
            delay(interval)
            emit(Unit)
        }
    }
}
