/*
 * Drives a checkout screen where the user picks either a tariff or one of their purchased passes.
 * State goes out as a StateFlow of CheckoutSummaryState, and one-off navigation intents go out on
 * a SharedFlow. Every PassIntent enters through handleEvent, which launches a coroutine in
 * viewModelScope and routes the intent to a private handler. Confirm shows Loading, reads the
 * stored selected pass and the purchased passes, and, when pay-as-you-go is enabled, the selected
 * tariff, then publishes Succeed or Failed. The selection handlers act only on a Succeed state:
 * they persist or clear the stored pass on ioDispatcher, track a tap and rewrite the isSelected
 * flags.
 */
package checkout.ui.viewmodel

import tracking.Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.None
import arrow.core.Some
import arrow.core.computations.either
import arrow.core.right
import app.config.FeatureFlags
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presentation.PassPresentationMapper
import seat.checkout.state.CheckoutSummaryState
import seat.checkout.state.PassIntent
import seat.checkout.state.TariffDetailsIntent
import seat.checkout.state.TariffDetailsIntent.Close
import seat.checkout.state.TariffDetailsIntent.ShowTariffDetails
import app.tariff.TariffItemMapper
import app.analytics.events.ButtonTapEvent
import tariff.TariffItems.Pass
import tariff.TariffItems.TariffItem
import result.toEither
import checkout.domain.usecase.ClearSelectedPassUseCase
import checkout.domain.usecase.GetPassesUseCase
import checkout.domain.usecase.GetSelectedPassUseCase
import checkout.domain.usecase.GetSelectedTariffUseCase
import checkout.domain.usecase.SaveSelectedPassUseCase

/**
 * ViewModel for selecting a tariff or a purchased pass at checkout.
 */
class CheckoutPassesViewModel(
    private val getPurchasedPassesUseCase: GetPassesUseCase,
    private val getTariffUseCase: GetSelectedTariffUseCase,
    private val getSelectedPassUseCase: GetSelectedPassUseCase,
    private val saveSelectedPassUseCase: SaveSelectedPassUseCase,
    private val clearSelectedPassUseCase: ClearSelectedPassUseCase,
    private val passPresentationMapper: PassPresentationMapper,
    private val tariffUiMapper: TariffItemMapper,
    private val tracker: Tracker,
    private val isPayAsYouGo: Boolean = FeatureFlags.current().isPayAsYouGoEnabled,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    initialState: CheckoutSummaryState = CheckoutSummaryState.default
) : ViewModel() {

    /**
     * Holds the most recent load coroutine so that the next Confirm can cancel it; only
     * renderTariffAndPasses assigns it.
     */
    private var renderJob: Job? = null
    private val mutableState: MutableStateFlow<CheckoutSummaryState> = MutableStateFlow(initialState)
    val uiState: StateFlow<CheckoutSummaryState> = mutableState.asStateFlow()
    private val mutableEvents = MutableSharedFlow<TariffDetailsIntent>()
    /**
     * The shared flow has no replay or buffer, so emit suspends until current collectors take the
     * value, and a value emitted with no collector is lost.
     */
    val events: SharedFlow<TariffDetailsIntent> get() = mutableEvents.asSharedFlow()
    /**
     * Handlers read this snapshot once at their start and build the next state from it, so a
     * change made in between is overwritten.
     */
    private val state: CheckoutSummaryState get() = uiState.value

    /**
     * Most handlers launch their own coroutine, so this outer one finishes almost at once and
     * intents are not serialized against each other.
     */
    fun handleEvent(event: PassIntent) {
        viewModelScope.launch {
            when (event) {
                is PassIntent.OnPassSelected -> selectPass(event.pass)
                PassIntent.Back -> addPassSelected()
                is PassIntent.OnTariffDetailsRequested -> tariffDetailsRequested(event.tariff)
                // Retry goes to tariffSelected, which marks the tariff selected and clears the
                // stored pass without reloading, and does nothing unless the state is Succeed.
                PassIntent.Retry -> tariffSelected()
                PassIntent.Confirm -> renderTariffAndPasses()
            }
        }
    }

    private fun addPassSelected() = viewModelScope.launch {
        tracker.track(ButtonTapEvent(FLOW_NAME, ADD_PASS_BUTTON_ACTION))
        mutableEvents.emit(Close)
    }

    private suspend fun clearSelectedPass() = withContext(ioDispatcher) {
        clearSelectedPassUseCase.execute()
    }

    /**
     * toEither turns the use case result into an Either so that bind inside the either blocks can
     * stop at the first Left.
     */
    private suspend fun getPurchasedPasses() = withContext(ioDispatcher) {
        getPurchasedPassesUseCase.getPasses().toEither()
    }

    // A failure to read the selected pass is treated as "no pass selected".
    private suspend fun getSelectedPassOrNull() = withContext(ioDispatcher) {
        // The Left is replaced by Right(null), so binding this value never ends a load early.
        when(val value = getSelectedPassUseCase.execute().toEither()) {
            is Either.Left -> null.right()
            is Either.Right -> value
        }
    }

    private suspend fun getTariff() = withContext(ioDispatcher) {
        getTariffUseCase.getSelectedTariff().toEither()
    }

    /**
     * Cancelling the running load keeps an older, slower load from writing its result over the
     * newer one. isPayAsYouGo is read once, when the view model is built.
     */
    private fun renderTariffAndPasses() {
        val previousRenderJob = renderJob

        if (previousRenderJob?.isActive == true) {
            val reason = CancellationException("A new renderTariffAndPasses job was requested")
            previousRenderJob.cancel(reason)
        }

        renderJob = when {
            isPayAsYouGo -> renderPassesWithTariff()
            else -> renderPassesWithoutTariff()
        }

    }

    private fun renderPassesWithTariff(): Job = viewModelScope.launch {
        mutableState.update { CheckoutSummaryState.Loading }

        // A bind on a Left ends the block and returns that Left. The left type is Any because the
        // failures of the different use cases are mixed.
        val result = either<Any, TariffAndPassesData> {
            val selectedPass = getSelectedPassOrNull().bind()
            val passList = getPurchasedPasses()
                .map { passes -> passPresentationMapper.toPassItems(passes, selectedPass?.id) }
                .bind()

            // This is null when nothing is stored or when the stored id is not among the loaded
            // passes, for example stored "A" with passes ["B"]. Then pass == null, and the tariff
            // is mapped as selected.
            val pass = passList.firstOrNull { it.id == selectedPass?.id }
            val tariff = getTariff().bind()
            val tariffItem = tariffUiMapper.toTariffItem(tariff, pass == null)

            TariffAndPassesData(tariffItem, passList, pass)
        }

        // This runs only on success. With a pay-as-you-go tariff and no matching pass, the stored
        // pass is cleared, so none stays saved while the tariff is shown as selected.
        result.tap { data ->
            val isPayAsYouGoTariff = data.isPayAsYouGo && data.selectedPurchasedPass == null
            if (isPayAsYouGoTariff) clearSelectedPass()
        }

        // Any failure becomes Failed. On success the tariff is wrapped in Some because the state
        // keeps it optional.
        val state: CheckoutSummaryState = result.fold(
            ifLeft = { CheckoutSummaryState.Failed },
            ifRight = { CheckoutSummaryState.Succeed(Some(it.tariff), it.purchasedPassesWithSelection) }
        )

        mutableState.update { state }
    }

    /**
     * Same load as the tariff path without the tariff read, so a Succeed state here carries None.
     */
    private fun renderPassesWithoutTariff(): Job = viewModelScope.launch {
        mutableState.update { CheckoutSummaryState.Loading }

        val result = either<Any, List<Pass>> {
            val selectedPass = getSelectedPassOrNull().bind()
            val passList = getPurchasedPasses()
                .map { passes -> passPresentationMapper.toPassItems(passes, selectedPass?.id) }
                .bind()

            passList
        }

        val state: CheckoutSummaryState = result.fold(
            ifLeft = { CheckoutSummaryState.Failed },
            ifRight = { passes -> CheckoutSummaryState.Succeed(None, passes) }
        )

        mutableState.update { state }
    }

    private suspend fun saveSelectedPass(pass: Pass) = withContext(ioDispatcher) {
        saveSelectedPassUseCase.execute(passPresentationMapper.toSelectedPass(pass))
    }

    private fun selectPass(pass: Pass) = viewModelScope.launch {
        // The pass is saved before the flags change. For passes A and B with B picked, B becomes
        // selected, A does not, and the tariff is deselected.
        val currencyState = state as? CheckoutSummaryState.Succeed ?: return@launch

        saveSelectedPass(pass)

        tracker.track(ButtonTapEvent(FLOW_NAME, SELECT_PASS_BUTTON_ACTION, mapOf(PASS_PURCHASE_LABEL to pass.id)))

        mutableState.update {
            CheckoutSummaryState.Succeed(
                currencyState.tariff.map { it.copy(isSelected = false) },
                currencyState.passes.map { it.copy(isSelected = it.id == pass.id) }
            )
        }
    }

    private fun tariffDetailsRequested(tariff: TariffItem) = viewModelScope.launch {
        // Details are offered only once data has loaded.
        if (state !is CheckoutSummaryState.Succeed) return@launch

        mutableEvents.emit(ShowTariffDetails(tariff))
    }

    private fun tariffSelected() = viewModelScope.launch {
        // This is the reverse of selectPass: the tariff becomes selected, every pass is deselected
        // and the stored pass is cleared.
        val currentState = state as? CheckoutSummaryState.Succeed ?: return@launch

        tracker.track(ButtonTapEvent(FLOW_NAME, SELECT_TARIFF_BUTTON_ACTION))

        clearSelectedPass()

        mutableState.update {
            CheckoutSummaryState.Succeed(
                currentState.tariff.map { it.copy(isSelected = true) },
                currentState.passes.map { it.copy(isSelected = false) }
            )
        }
    }

    /**
     * Carries the three values of a pay-as-you-go load out of the either block, so the clearing
     * step and the state mapping can use them.
     */
    private data class TariffAndPassesData(
        val tariff: TariffItem,
        val purchasedPassesWithSelection: List<Pass>,
        val selectedPurchasedPass: Pass?
    ) {
        val isPayAsYouGo get() = tariff.isPayAsYouGo()
    }

    /**
     * These strings are analytics labels sent with the tap events.
     */
    companion object {
        private const val PASS_PURCHASE_LABEL = "Purchase"
        private const val FLOW_NAME = "Wallet"
        private const val ADD_PASS_BUTTON_ACTION = "Add Pass Button"
        private const val SELECT_TARIFF_BUTTON_ACTION = "Select Tariff"
        private const val SELECT_PASS_BUTTON_ACTION = "Select Pass"
    }

}
