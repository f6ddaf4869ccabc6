/*
 * Payment methods actions: dismiss the section, load it, or retry.
 */
package seat.checkout.state

sealed interface PaymentMethodsIntent {
    object Dismiss : PaymentMethodsIntent

    object Load : PaymentMethodsIntent

    object Retry : PaymentMethodsIntent
}
