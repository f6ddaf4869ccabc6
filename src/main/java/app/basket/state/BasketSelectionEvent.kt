/*
 * Lists actions on the product selection step; choosing a pack or pass carries its id, while back,
 * retry, dismiss and continue carry nothing.
 */
package app.basket.state

sealed class BasketSelectionEvent {
    object OnBackPressed : BasketSelectionEvent()
    object OnRetry : BasketSelectionEvent()
    object OnDismiss : BasketSelectionEvent()
    object OnContinue : BasketSelectionEvent()
    data class OnPackSelected(val packId: String) : BasketSelectionEvent()
    data class OnPassSelected(val passId: String) : BasketSelectionEvent()
}
