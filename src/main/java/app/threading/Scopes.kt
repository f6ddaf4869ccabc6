package app.threading

import kotlin.coroutines.CoroutineContext

/** The application's main and background contexts, as presenters take them by default. */
val mainScope: CoroutineContext get() = APPLICATION_MAIN

val backgroundScope: CoroutineContext get() = APPLICATION_BG
