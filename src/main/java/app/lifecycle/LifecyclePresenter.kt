/*
 * Binds a presenter to a view and drives overridable hooks from the view's lifecycle StateFlow.
 * bindView stores the view, registers a destroy callback and starts one collector on the
 * background scope. The inner observer sends every state except EMPTY to its hook on the main
 * scope. On destroy, the presenter clears the view, cancels work in both scopes and resets the
 * subscription, so a later bindView subscribes again.
 */
package app.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.LifecycleView

abstract class LifecyclePresenter<T : LifecycleView>(
    private val mainScope: CoroutineScope = CoroutineScope(app.threading.mainScope + SupervisorJob()),
    private val backgroundScope: CoroutineScope = CoroutineScope(app.threading.backgroundScope + SupervisorJob()),
) {
    // Forwards each lifecycle state of the view to the matching callback
    private inner class LifecycleStateObserver : FlowCollector<LifecycleView.State> {

        /**
         * Runs on the collecting coroutine; perform only launches each hook, so collection moves
         * on without waiting for it to finish.
         */
        override suspend fun emit(value: LifecycleView.State) {
            when(value) {
                // EMPTY runs inline on the background collector, not on the main scope.
                LifecycleView.State.EMPTY -> {
                    onEmpty()
                }

                LifecycleView.State.CREATED -> perform {
                    onCreated()
                }

                LifecycleView.State.INITIALIZED -> perform {
                    onInitialized()
                }

                LifecycleView.State.RESUME -> perform {
                    onResumed()
                }

                LifecycleView.State.PAUSE -> perform {
                    onPaused()
                }

                LifecycleView.State.STOP -> perform {
                    onStopped()
                }

                LifecycleView.State.START -> perform {
                    onStarted()
                }

                LifecycleView.State.DESTROYED -> perform {
                    onDestroyed()
                }
            }
        }
    }

    /**
     * Renaming the getter to currentView keeps it from clashing on the JVM with the explicit
     * getView() below.
     */
    @get:JvmName("currentView")
    protected var view: T? = null
        private set

    /** The bound view, or null once it is destroyed. */
    protected fun getView(): T? = view

    /**
     * A non-null value means a collector is running; it keeps repeated bindView calls from
     * starting a second one.
     */
    private var viewJob = null as Job?

    fun bindView(view: T, firstTime: Boolean) {
        this.view = view
        view.destroyViewCallbacks.add(::onDestroyView)
        subscribeToViewLifecycle()
        // Runs after the collector is launched, but its first state may not have arrived yet.
        onViewBound(firstTime)
    }

    protected open fun onViewBound(firstTime: Boolean) {

    }

    protected open fun onDestroyed() {}

    protected open fun onInitialized() {}

    protected open fun onCreated() {}

    protected open fun onDetachView() {

    }

    private fun subscribeToViewLifecycle() {
        if (viewJob == null) {
            viewJob = backgroundScope.launch {
                // If no view is bound by the time this coroutine starts, it ends without
                // collecting.
                val lifecycle = viewLifecycle ?: return@launch

                // Collecting a StateFlow never completes on its own, so this runs until
                // onDestroyView cancels it.
                lifecycle.collect(LifecycleStateObserver())
            }
        }
    }

    private fun onDestroyView() {
        // Called before the view is cleared, so subclasses can still reach it here.
        onDetachView()
        view = null
        // Cancelling the children of both scopes ends the lifecycle collection and any running
        // perform, launchBackground or await work, while the scopes stay usable for the next view.
        backgroundScope.coroutineContext.cancelChildren()
        mainScope.coroutineContext.cancelChildren()
        // Cleared so the next bindView subscribes again.
        viewJob = null
    }

    private fun onEmpty() {

    }

    private val viewLifecycle: StateFlow<LifecycleView.State>?
        get() = view?.lifecycleState

    protected open fun onPaused() {

    }

    protected open fun onResumed() {

    }

    protected open fun onStarted() {

    }

    protected open fun onStopped() {

    }

    /**
     * Suspends the caller while the block runs in the background context, then returns its result.
     * Calling it inside perform, for example, gets the result back on the main scope.
     */
    protected suspend fun <R> await(block: suspend () -> R): R {
        return withContext(backgroundScope.coroutineContext) {
            block.invoke()
        }
    }

    protected fun <R> launchBackground(execution: suspend CoroutineScope.() -> R): Job {
        return backgroundScope.launch {
            execution.invoke(this)
        }
    }

    /** Runs [block] on the main scope and hands back its job, so the caller can follow or cancel it. */
    protected fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = mainScope.launch(block = block)

    /**
     * Unlike launchJob, this drops the Job, so the caller cannot cancel the work on its own.
     */
    protected fun perform(block: suspend CoroutineScope.() -> Unit) {
        mainScope.launch {
            block.invoke(this)
        }
    }

}
