package app.ui.extensions

/** A branch that the program never takes: taking it is a fault. */
object Unreachable {
    fun fail(): Nothing = throw IllegalStateException("Unreachable branch taken")
}
