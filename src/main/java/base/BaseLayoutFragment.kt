/*
 * Publishes the fragment's view lifecycle as a state flow and binds the subclass's presenter once
 * the view exists: onViewCreated sets CREATED, follows START to STOP through a view-lifecycle
 * observer, calls onBindPresenter and then sets INITIALIZED; onDestroyView sets DESTROYED and runs
 * the destroy callbacks before the framework removes the view.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.LifecycleView

/**
 * A fragment with a layout that is a [LifecycleView]: its view's lifecycle is handed on as [lifecycleState], and
 * [onBindPresenter] runs once the view exists.
 */
abstract class BaseLayoutFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), LifecycleView {
    /**
     * Starts at EMPTY, so collectors read EMPTY until the first view is created.
     */
    private val state = MutableStateFlow(LifecycleView.State.EMPTY)

    override val lifecycleState: StateFlow<LifecycleView.State> get() = state

    override val destroyViewCallbacks: MutableList<() -> Unit> = mutableListOf()

    abstract fun onBindPresenter(savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        state.value = LifecycleView.State.CREATED
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { state.value = LifecycleView.State.START }
            override fun onResume(owner: LifecycleOwner) { state.value = LifecycleView.State.RESUME }
            override fun onPause(owner: LifecycleOwner) { state.value = LifecycleView.State.PAUSE }
            override fun onStop(owner: LifecycleOwner) { state.value = LifecycleView.State.STOP }
        })
        onBindPresenter(savedInstanceState)
        state.value = LifecycleView.State.INITIALIZED
    }

    override fun onDestroyView() {
        state.value = LifecycleView.State.DESTROYED
        // A copy is iterated so that a callback that edits the list cannot break the loop;
        // clearing it leaves the next view with no callbacks.
        destroyViewCallbacks.toList().forEach { it() }
        destroyViewCallbacks.clear()
        super.onDestroyView()
    }
}
