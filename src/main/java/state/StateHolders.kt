package state

import app.mainstate2.GetMainStateUseCase
import kotlinx.coroutines.CoroutineScope
import tracking.Tracker

/* The main module's state holders, written from its bindings: each over its own scope. */

class MainStateHolder(
    private val scope: CoroutineScope,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val tracker: Tracker,
)

class ServiceStateHolder(
    private val scope: CoroutineScope,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val tracker: Tracker,
)
