package context

import android.content.Context

/** Told by [ContextHolder] each time a context is set. */
fun interface ContextListener {
    fun onContextSet(context: Context)
}
