package seat.checkout.state

/** What the checkout screen is told to do: close. */
sealed interface CheckoutEvent {
    object Finish : CheckoutEvent
}
