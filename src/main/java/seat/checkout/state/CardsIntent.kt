/*
 * User actions for the cards section; Refresh is the only one.
 */
package seat.checkout.state

sealed interface CardsIntent {
    object Refresh : CardsIntent
}
