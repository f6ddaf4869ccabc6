/*
 * Holds whether a pack shows terms of use; EMPTY sets that flag to false.
 */
package app.basket.state

data class BasketPackTermsOfUseUiState(
    val hasTermsOfUse: Boolean
) {
    companion object {
        val EMPTY = BasketPackTermsOfUseUiState(hasTermsOfUse = false)
    }
}
