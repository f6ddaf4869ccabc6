package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch as launchIn

/** The process's scope for work that the app starts at launch and that lives as long as the app. */
private val launchScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Starts [block] on the main thread, after the application is created. */
fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchScope.launchIn(block = block)
