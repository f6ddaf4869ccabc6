package app.ui.extensions

/** Closes a `when` whose other cases are all handled: nothing is left to do. */
fun checkExhaustive() = Unit
