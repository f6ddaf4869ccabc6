/*
 * Sealed error type: a blank case, or a system error carrying message text.
 */
package app.error

sealed class AppError(msg: String = "") {
    object Blank : AppError()
    data class SystemError(val msg: String) : AppError(msg)
}
