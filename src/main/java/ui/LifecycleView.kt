package ui

import kotlinx.coroutines.flow.StateFlow

/** A view that a presenter binds to: its lifecycle as a flow, and the callbacks to run when it is destroyed. */
interface LifecycleView {
    enum class State { EMPTY, CREATED, INITIALIZED, RESUME, PAUSE, STOP, START, DESTROYED }

    val lifecycleState: StateFlow<State>

    val destroyViewCallbacks: MutableList<() -> Unit>
}
