/*
 * Listeners get the context each time setContext runs, and also right away on registering if one
 * is already set.
 */
package context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the current context and notifies registered listeners whenever it is set.
 */
class ContextHolder {
    /**
     * Volatile so a context set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var context: Context? = null
    private val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet()

    fun addListener(listener: ContextListener) {
        context?.let {
            listener.onContextSet(it)
        }
        listeners.add(listener)
    }

    /**
     * No listener is notified when the context is cleared.
     */
    fun clearContext() {
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextSet(context) }
    }
}
