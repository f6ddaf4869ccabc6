package app.threading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Starts [block] on the application's background context, as [bg] does, for work that outlives its caller. */
fun launchOnBackground(block: suspend CoroutineScope.() -> Unit): Job = bg(block)
