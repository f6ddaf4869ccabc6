package stateobserving

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** Collects the stream, handing each value to [onNext] and an error of the stream to [onError]. */
suspend fun <T> Flow<T>.observe(onNext: (T) -> Unit, onError: (Throwable) -> Unit) =
    catch { onError(it) }.collect { onNext(it) }
