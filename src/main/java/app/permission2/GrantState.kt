/*
 * Binary outcome of a permission grant, with no partial state.
 */
package app.permission2

enum class GrantState {
    GRANTED,
    DENIED
}
