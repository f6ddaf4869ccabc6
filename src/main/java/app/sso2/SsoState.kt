/*
 * Sealed SSO state type; Idle is a stateless singleton for when-matching.
 */
package app.sso2

sealed class SsoState {
    object Idle : SsoState()
}
