/*
 * Actions the credits section can receive: dismiss it or load it.
 */
package seat.checkout.state

sealed interface CreditsIntent {
    object Dismiss : CreditsIntent

    object Load : CreditsIntent
}
