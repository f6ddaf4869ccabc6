/*
 * Sealed progress state whose only case is Idle.
 */
package app.mobility.booking

sealed class Progress {
    object Idle : Progress()
}
