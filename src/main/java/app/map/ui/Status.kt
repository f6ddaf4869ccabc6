/*
 * Declares a sealed status type with a single Idle object case.
 */
package app.map.ui

sealed class Status {

    object Idle : Status()
}
