/*
 * Credits states; only CreditsLoaded carries data, and its expirationDate may be null.
 */
package seat.checkout.state

sealed interface CreditsState {
    object Loading : CreditsState
    data class CreditsLoaded(
        val amount: Double,
        val expirationDate: String?,
        val areCreditsAboutToExpire: Boolean
    ) : CreditsState
    object Failed : CreditsState

    companion object {
        /**
         * The fallback value is Failed.
         */
        val credits = Failed
    }
}
