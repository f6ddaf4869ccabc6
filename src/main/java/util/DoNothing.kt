package util

/** Says that a branch is meant to do nothing. */
fun doNothing() = Unit
