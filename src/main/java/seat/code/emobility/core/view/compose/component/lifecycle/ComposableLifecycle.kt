/*
 * Passes a lifecycle owner's events into composition by adding an observer while composed and
 * removing it on leave.
 */
package seat.code.emobility.core.view.compose.component.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Hands each lifecycle event of the screen's owner to [onEvent] while the caller is composed. */
@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    // Recompositions swap in the newest callback without re-adding the observer.
    val currentOnEvent = rememberUpdatedState(onEvent)
    // A different owner disposes the old observer and registers a new one on that owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { owner, event -> currentOnEvent.value(owner, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
