/*
 * Sealed signal type; Cancelled is a stateless singleton, matched by type.
 */
package app.sso2

sealed class SsoSignal {
    object Cancelled : SsoSignal()
}
