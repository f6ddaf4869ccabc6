/*
 * Checkout widget states: loading, failed, or ready with visibility flags and the texts and counts
 * shown for tariff, pass, trips, credits, card and voucher.
 */
package seat.checkout.state

import app.voucher.CardType
import payment.cardimage.getCardImageRes

sealed interface WidgetState {
    object Loading : WidgetState

    object Failed : WidgetState

    data class WidgetReady(
        val isTariffVisible: Boolean,
        val isPassVisible: Boolean,
        val isDiscountVisible: Boolean,
        val isCardVisible: Boolean,
        val areTripsVisible: Boolean,
        val areCreditsVisible: Boolean,
        val tariffDescription: String,
        val selectedPassName: String?,
        val maximumTrips: Int,
        val currentTrips: Int,
        val creditsBalanceAmount: String?,
        val shortCardNumber: String?,
        val cardType: CardType,
        val voucherDiscount: String?
    ) : WidgetState {
        /**
         * Computed once from cardType when the instance is built; declared in the body, so equals,
         * hashCode, copy and toString ignore it.
         */
        val cardTypeLabel = cardType.getCardImageRes()
    }

    companion object {
        val default: WidgetState = Failed
    }
}
