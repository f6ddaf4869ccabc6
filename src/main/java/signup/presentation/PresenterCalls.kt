package signup.presentation

import kotlinx.coroutines.withContext

/** Runs a step of the sign-up off the main thread, as the presenter's other background work runs. */
internal suspend fun <T> runSuspendCatching(block: suspend () -> T): T =
    withContext(app.threading.backgroundScope) { block() }
