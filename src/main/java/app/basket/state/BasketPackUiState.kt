/*
 * Holds the pack fields the basket displays, all as ready-made strings; EMPTY gives every field an
 * empty string, so it describes no pack.
 */
package app.basket.state

data class BasketPackUiState(
    val packName: String,
    val packPrice: String,
    val totalProductPrice: String,
    val packDetails: String
) {
    companion object {
        val EMPTY = BasketPackUiState(
            packName = "",
            packPrice = "",
            totalProductPrice = "",
            packDetails = ""
        )
    }
}
