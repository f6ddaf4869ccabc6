/*
 * Checkout screen intents; Dismiss is the only action defined here.
 */
package seat.checkout.state

sealed interface CheckoutIntent {
    object Dismiss : CheckoutIntent
}
