package fragments

import android.os.SystemClock
import android.view.View

fun View.disableView() {
    isEnabled = false
}

fun View.enableView() {
    isEnabled = true
}

fun View.hideView() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's layout space; hideView's GONE releases it.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}

/** Runs [action] on a click, except for clicks that come within [intervalMs] of the last one that ran. */
fun View.onClick(intervalMs: Long = 1_000, action: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= intervalMs }) {
            lastClick = now
            action(view)
        }
    }
}
