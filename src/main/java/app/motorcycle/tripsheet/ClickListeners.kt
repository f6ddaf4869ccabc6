package app.motorcycle.tripsheet

import android.view.View

/** Runs [action] on each click of the view. */
internal fun View.setClickListener(action: () -> Unit) = setOnClickListener { action() }
