/*
 * Holds the pass details the basket shows, including a discount code and discount price, all as
 * display strings rather than numbers, so any formatting is done before this state is built. EMPTY
 * blanks every field.
 */
package app.basket.state

data class BasketPassUiState(
    val passName: String,
    val passPrice: String,
    val totalProductPrice: String,
    val depositReleaseInDays: String,
    val passDetails: String,
    val discountCode: String,
    val discountPrice: String
) {
    companion object {
        val EMPTY = BasketPassUiState(
            passName = "",
            passPrice = "",
            totalProductPrice = "",
            depositReleaseInDays = "",
            passDetails = "",
            discountCode = "",
            discountPrice = ""
        )
    }
}
