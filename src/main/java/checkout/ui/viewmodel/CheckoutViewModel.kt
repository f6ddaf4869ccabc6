/*
 * Derives which checkout sections are visible from a remote wallet configuration combined with a
 * local feature flag. Load resolves the configuration in a coroutine and copies four visibility
 * flags into CheckoutUiState. Dismiss emits a Finish event on a SharedFlow. Callers send both
 * intents through handleEvent, and they observe state and events.
 */
package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import seat.checkout.state.CheckoutEvent
import seat.checkout.state.CheckoutUiState
import seat.checkout.state.CreditsIntent
import configuration.WalletConfiguration
import configurationusecase.GetRemoteProjectConfigurationUseCase
import app.config.FeatureFlags
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import l4.a_2

class CheckoutViewModel(
    private val getRemoteProjectConfigurationUseCase: GetRemoteProjectConfigurationUseCase,
    private val isVelvaToEnabled: Boolean = FeatureFlags.current().isVelvaToEnabled,
    initialState: CheckoutUiState = CheckoutUiState.empty
) : ViewModel() {
    //region State
    private val mutableState: MutableStateFlow<CheckoutUiState> = MutableStateFlow(initialState)
    val state: StateFlow<CheckoutUiState> = mutableState.asStateFlow()
    //endregion

    //region Events
    private val mutableEvents: MutableSharedFlow<CheckoutEvent> = MutableSharedFlow()
    val events: SharedFlow<CheckoutEvent>
        get() = mutableEvents.asSharedFlow()
    //endregion

    private suspend fun resolveCheckoutConfig(): WalletConfiguration {
        // The when has exactly two branches. A b_2 result gives WalletConfiguration.default(), and
        // a c_2 result gives the walletConfiguration from d().
        return when (val config = getRemoteProjectConfigurationUseCase.execute()) {
            is a_2.b_2 -> WalletConfiguration.default()
            is a_2.c_2 -> config.d().walletConfiguration
        }
    }

    private fun updateCheckoutConfiguration() {
        viewModelScope.launch {
            val config = resolveCheckoutConfig()
            // The promo field needs the remote switch on and the local flag off. For example,
            // isPromoCodeEnabled = true with isVelvaToEnabled = true gives false.
            val showPromoCodeField = config.isPromoCodeEnabled && !isVelvaToEnabled
            mutableState.update {
                // copy keeps every other field of the current state and replaces only these four
                // visibility flags.
                it.copy(
                    areTariffAndPassesVisible = config.isTariffAndPassesEnabled,
                    areVouchersVisible = showPromoCodeField,
                    areCreditsVisible = config.isCreditsEnabled,
                    isPaymentMethodsVisible = config.isPaymentMethodEnabled
                )
            }
        }
    }

    fun handleEvent(event: CreditsIntent) {
        viewModelScope.launch {
            when (event) {
                // Finish is dropped if no collector is active, since the flow has no replay.
                CreditsIntent.Dismiss -> mutableEvents.emit(CheckoutEvent.Finish)
                // The configuration update runs in a coroutine of its own, so handling returns
                // before the state changes.
                CreditsIntent.Load -> updateCheckoutConfiguration()
            }
        }
    }
}
