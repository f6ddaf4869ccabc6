/*
 * Flow collector that calls the navigation callback only when a Dismiss intent arrives and ignores
 * every other intent.
 */
package app.ui.retryerror

import kotlinx.coroutines.flow.FlowCollector
import seat.checkout.state.CheckoutIntent

internal class CheckoutCompletionCollector(
    private val navigateToCredits: () -> Unit,
) : FlowCollector<CheckoutIntent> {
    override suspend fun emit(value: CheckoutIntent) {
        if (value == CheckoutIntent.Dismiss) {
            navigateToCredits.invoke()
        }
    }
}
