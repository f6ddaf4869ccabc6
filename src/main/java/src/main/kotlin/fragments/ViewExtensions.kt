package fragments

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
