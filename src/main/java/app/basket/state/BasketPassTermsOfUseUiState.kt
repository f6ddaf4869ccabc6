/*
 * Holds which terms-of-use sections apply to a pass as four flags, plus two texts: the service
 * terms and the deposit release period, which is kept as a string rather than a number. EMPTY
 * turns every flag off.
 */
package app.basket.state

data class BasketPassTermsOfUseUiState(
    val hasTermsOfUse: Boolean,
    val hasServiceTermsOfUse: Boolean,
    val hasRenewableTermsOfUse: Boolean,
    val hasDepositTermsOfUse: Boolean,
    val serviceTermsOfUse: String,
    val depositReleaseInDays: String
) {
    companion object {
        val EMPTY = BasketPassTermsOfUseUiState(
            hasTermsOfUse = false,
            hasServiceTermsOfUse = false,
            hasRenewableTermsOfUse = false,
            hasDepositTermsOfUse = false,
            serviceTermsOfUse = "",
            depositReleaseInDays = ""
        )
    }
}
