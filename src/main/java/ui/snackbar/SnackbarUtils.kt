/*
 * Builds snackbars with informative text and background colours, placed at the top by default.
 * showSnackbar delegates creation and placement to makeSnackbar, then resolves both colour
 * resources through the context of the given view.
 */
package ui.snackbar

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import ui.R

fun showSnackbar(
    view: View,
    text: String,
    length: Int = Snackbar.LENGTH_SHORT,
    gravity: Int = Gravity.TOP,
): Snackbar {
    return makeSnackbar(
        view = view,
        text = text,
        length = length,
        gravity = gravity
    )
        .setTextColor(
            ContextCompat.getColor(view.context, R.color.informative_text)
        )
        .setBackgroundTint(ContextCompat.getColor(view.context, R.color.informative_background))
}

/**
 * Sets the slide animation and a two-line text limit before adjusting where the snackbar sits.
 */
private fun makeSnackbar(view: View, text: String, length: Int, gravity: Int): Snackbar {
    val snackbar = Snackbar
        .make(view, text, length)
        .setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
        .setTextMaxLines(2)

    // get snackbar view
    val snackbarView = snackbar.view

    // set gravity depending on the type of the parent's layout params
    val parameters = snackbarView.layoutParams
    // Gravity is applied only for frame or coordinator parents; any other layout params type keeps
    // its default placement.
    when (parameters) {
        is FrameLayout.LayoutParams -> parameters.gravity = gravity
        is CoordinatorLayout.LayoutParams -> parameters.gravity = gravity
    }
    // The params are assigned back so the view picks up the changed gravity.
    snackbarView.layoutParams = parameters
    return snackbar
}
