/*
 * States of the checkout summary: loading, failed, or loaded with a tariff and its passes.
 */
package seat.checkout.state

import l4.i_2
import l4.j_2
import l4.l_2
import tariff.TariffItems

sealed interface CheckoutSummaryState {
    object Loading : CheckoutSummaryState
    data class Succeed(
        val tariff: j_2<TariffItems.TariffItem>,
        val passes: List<TariffItems.Pass>
    ) : CheckoutSummaryState {
        /**
         * When tariff is l_2, its value comes first and the passes follow; when it is i_2, only
         * the passes are listed.
         */
        val displayedPasses: List<TariffItems>
            get() = when (tariff) {
                is l_2 -> listOf(tariff.value) + passes
                is i_2 -> passes
            }
    }
    object Failed : CheckoutSummaryState

    companion object {
        /**
         * The fallback state is Failed, not Loading.
         */
        val default: CheckoutSummaryState = Failed
    }
}
