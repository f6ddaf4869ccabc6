package app.mainstate

import kotlinx.coroutines.flow.Flow

/** Runs [action] for each state that the main state's stream emits. */
suspend fun <T> Flow<T>.collectState(action: suspend (T) -> Unit) = collect { action(it) }
