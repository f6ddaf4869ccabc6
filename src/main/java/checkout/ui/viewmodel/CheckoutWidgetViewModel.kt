/*
 * Drives a checkout wallet widget: UI intents arrive at handleEvent, which starts a wallet check,
 * a booking-state subscription or a tap event. When the wallet is enabled, updateWidgetDetails
 * fetches card, credits, voucher, selected pass and tariff on the IO dispatcher, then looks up the
 * purchased pass by the selected pass's id. The results are folded into one WidgetState. Screen
 * state is published through a StateFlow that starts at initialState, while one-off VoucherState
 * events go through a SharedFlow. The job and mainStateJob fields let a new Load cancel the
 * previous one and stop a second booking-state collection from starting.
 */
package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.tariff.format.TariffFormatter
import app.tariff.format.VoucherFormatter
import app.ui.extensions.Unreachable
import app.voucher.Card
import app.voucher.CardType
import app.voucher.CreditsBalance
import app.voucher.Pass as PurchasedPass
import app.voucher.SelectedPass
import app.voucher.SelectedVoucher
import app.voucher.Tariff
import arrow.core.Either
import result.Result
import checkout.domain.usecase.CheckIfWalletIsEnabledUseCase
import checkout.domain.usecase.CurrentServiceFetcher
import checkout.domain.usecase.GetPassByIdUseCase
import checkout.domain.usecase.GetSelectedPassUseCase
import checkout.domain.usecase.GetSelectedTariffUseCase
import checkout.domain.usecase.PassStateProvider
import checkout.domain.usecase.SelectedVoucherUseCase
import seat.checkout.state.PaymentMethodsIntent
import seat.checkout.state.VoucherState
import seat.checkout.state.WidgetState
import app.config.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Main checkout widget View Model.
 *
 * Combines [ObserveMainStateUseCase] flow to react state changes and orchestrate widget visibility.
 */
internal class CheckoutWidgetViewModel(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getActiveCardUseCase: PassStateProvider,
    private val getTariffUseCase: GetSelectedTariffUseCase,
    private val getSelectedValidVoucherUseCase: SelectedVoucherUseCase,
    private val getSelectedPassUseCase: GetSelectedPassUseCase,
    private val getPassByIdUseCase: GetPassByIdUseCase,
    private val getCreditsBalanceUseCase: CurrentServiceFetcher,
    private val checkIfWalletIsEnabledUseCase: CheckIfWalletIsEnabledUseCase,
    private val voucherFormatter: VoucherFormatter,
    private val tariffFormatter: TariffFormatter,
    private val tracker: Tracker,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val isVelvaTo: Boolean = FeatureFlags.current().isVelvaToEnabled,

    initialState: WidgetState = WidgetState.default
) : ViewModel() {

    companion object

    /**
     * Holds the latest Load job (wallet check or detail loading) so that a new Load can cancel it.
     */
    private var job: Job? = null

    /**
     * Null until the first Dismiss; handleEvent checks isActive != true, so both a null job and a
     * finished one allow a new collection to start.
     */
    private var mainStateJob: Job? = null

    /**
     * Each update replaces the whole state, and the code below only ever writes Loading or
     * WidgetReady, so any other WidgetState value can come only from initialState.
     */
    private val mutableState = MutableStateFlow(initialState)
    private val stateFlow = mutableState.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the value, and an event emitted while nobody collects is lost.
     */
    private val eventFlow = MutableSharedFlow<VoucherState>()
    fun getEventsFlow(): SharedFlow<VoucherState> = eventFlow.asSharedFlow()

    fun getStateFlow() = stateFlow

    /**
     * Data gathered for the widget; the derived values below are computed once on creation.
     */
    private data class WidgetData(
        val card: Card?,
        val creditsBalance: CreditsBalance?,
        val purchasedPass: PurchasedPass?,
        val selectedPass: SelectedPass?,
        val selectedVoucher: SelectedVoucher?,
        val tariff: Tariff?
    ) {
        /**
         * These defaults let the widget render without that data: an empty pass name, zero passes,
         * zero trips done, zero credits and an unknown card type.
         */
        val selectedPassLabel: String = selectedPass?.name ?: ""
        /**
         * This is 0 both when no pass was found and when the pass has no maximum; isPassVisible in
         * WidgetReady tells these apart by reading the raw field instead.
         */
        val passCount: Int = purchasedPass?.validityPeriodMaximumTrips ?: 0
        val passTripsDone: Int = purchasedPass?.tripsDone ?: 0
        /**
         * creditsBalanceAmount is the toString of this value, so 12.5 becomes "12.5" and a missing
         * balance becomes "0.0".
         */
        val creditsAmount: Double = creditsBalance?.amount ?: 0.0
        val cardType: CardType = card?.type ?: CardType.UNKNOWN

        // Only the last two digits of the card number are shown
        val maskedCardNumber: String? = card?.let {
            // For "4111222233334444" this gives "*44"; for a one-character number "7" it gives
            // "*7", since takeLast returns the whole string when it is shorter than two.
            buildString {
                append("*")
                append(it.number.takeLast(2))
            }
        }
        val isTariffActive: Boolean = tariff != null
    }

    /**
     * Each intent runs in its own coroutine on viewModelScope, so handleEvent returns at once; the
     * Load branch then launches a further coroutine inside checkWidgetStatus.
     */
    fun handleEvent(event: PaymentMethodsIntent) {
        viewModelScope.launch {
            when (event) {
                PaymentMethodsIntent.Load -> checkWidgetStatus()
                PaymentMethodsIntent.Dismiss -> if (mainStateJob?.isActive != true) {
                    mainStateJob = subscribeMainState()
                }
                // Retry only reports the tap and emits Idle; it does not reload the widget data.
                PaymentMethodsIntent.Retry -> widgetSelected()
            }
        }
    }

    /**
     * Trace: Load A stores its own coroutine in job and suspends in the wallet check, then Load B
     * cancels A, so A never reaches updateWidgetDetails; if A had already launched the detail
     * load, job points at that load and B cancels it instead.
     */
    private fun checkWidgetStatus() = viewModelScope.launch {
        job?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        job = coroutineContext[Job]

        when {
            // With this flag set the wallet is not checked and the widget stays in Loading.
            isVelvaTo -> {
                mutableState.update { WidgetState.Loading }
            }

            checkIfWalletIsEnabled() -> {
                // Throws if a newer Load cancelled this coroutine while the wallet check was
                // suspended, so a stale check does not start a detail load.
                ensureActive()
                // The detail load is a separate coroutine in viewModelScope, not a child of this
                // one, so it is tracked by overwriting job.
                job = updateWidgetDetails()
            }

            else -> mutableState.update { WidgetState.Loading }
        }

    }

    private suspend fun checkIfWalletIsEnabled(): Boolean {
        return checkIfWalletIsEnabledUseCase.execute()
    }

    /**
     * Collection runs on the IO dispatcher until the view model scope is cancelled; a Dismiss
     * starts a collection only when none is running.
     */
    private fun subscribeMainState() = viewModelScope.launch {
        withContext(ioDispatcher) {
            // Five booking states trigger a widget reload, and any other state goes to
            // Unreachable.report with the widget left as it is; handleEvent launches the Load in
            // viewModelScope, so the reload does not run on this collection's IO dispatcher.
            getMainStateStreamUseCase.observeMainState().collect { mainStateResult ->
                when (mainStateResult) {
                    is BookingState.MobilityOptionsDetail,
                    is BookingState.PreparationFinished,
                    is BookingState.ReservationReady,
                    is BookingState.TripActivated,
                    is BookingState.TripPaused -> {
                        handleEvent(PaymentMethodsIntent.Load)
                    }

                    else -> Unreachable.report()
                }
            }
        }
    }

    private fun widgetSelected() = viewModelScope.launch {
        tracker.track(ButtonTapEvent("Wallet Widget", "Widget Tap On"))
        eventFlow.emit(VoucherState.Idle)
    }

    /**
     * A failed result becomes null, so one unavailable source falls back to a default instead of
     * hiding the whole widget.
     */
    private fun CoroutineScope.getActiveCard(): Deferred<Card?> = async(ioDispatcher) {
        getActiveCardUseCase.getPassState().let {
            when (it) {
                is Result.Success -> it.value
                is Result.Failure -> null
            }
        }
    }

    /**
     * A credits failure shows as 0.0 credits, which hides the credits row.
     */
    private fun CoroutineScope.getCreditsBalance(): Deferred<CreditsBalance?> =
        async(ioDispatcher) {
            getCreditsBalanceUseCase.fetchCurrentService().let {
                when (it) {
                    is Result.Success -> it.value
                    is Result.Failure -> null
                }
            }
        }

    /**
     * Unlike the other fetchers this suspends in place instead of returning a Deferred, because it
     * needs the selected pass's id, which is known only after the first batch of fetches.
     */
    private suspend fun getPassById(id: String): PurchasedPass? =
        withContext(ioDispatcher) {
            getPassByIdUseCase.getPass(id = id).let {
                when (it) {
                    is Result.Success -> it.value
                    is Result.Failure -> null
                }
            }
        }

    /**
     * A failure here leaves no selected pass, so no pass lookup runs and the pass name is empty.
     */
    private suspend fun CoroutineScope.getSelectedPass(): Deferred<SelectedPass?> = async(ioDispatcher) {
        getSelectedPassUseCase.execute().let {
            when (it) {
                is Result.Success -> it.value
                is Result.Failure -> null
            }
        }
    }

    /**
     * A missing voucher hides the discount, and its formatted text falls back to an empty string
     * through orEmpty.
     */
    private fun CoroutineScope.getSelectedValidVoucher(): Deferred<SelectedVoucher?> =
        async(ioDispatcher) {
            getSelectedValidVoucherUseCase.getSelectedVoucher().let {
                when (it) {
                    is Result.Success -> it.value
                    is Result.Failure -> null
                }
            }
        }

    /**
     * A null tariff makes isTariffActive false, so the fold leaves the widget in Loading whatever
     * else was found.
     */
    private fun CoroutineScope.getTariff(): Deferred<Tariff?> = async(ioDispatcher) {
        getTariffUseCase.getSelectedTariff().let {
            when (it) {
                is Result.Success -> it.value
                is Result.Failure -> null
            }
        }
    }

    private fun updateWidgetDetails() = viewModelScope.launch {
        // Loading is shown until the fetch either produces WidgetReady, and stays when it falls back to hidden.
        mutableState.update { WidgetState.Loading }

        Either.catch {
            // Each Deferred is awaited before the next is created, so the five fetches run one
            // after another on the IO dispatcher; a Result.Failure gives null, while a thrown
            // exception ends the block as Left.
            val activeCard = getActiveCard().await()
            val creditsBalance = getCreditsBalance().await()
            val selectedVoucher = getSelectedValidVoucher().await()
            val selectedPass = getSelectedPass().await()
            val tariff = getTariff().await()

            // purchasedPass starts as null and is filled in by the map step once the selected pass
            // is known.
            WidgetData(
                card = activeCard,
                creditsBalance = creditsBalance,
                purchasedPass = null,
                selectedPass = selectedPass,
                selectedVoucher = selectedVoucher,
                tariff = tariff
            )

        }.map { data ->
            val purchasedPass = data.selectedPass?.let { getPassById(it.id) }

            // The pass lookup runs only when a pass is selected; if it fails, purchasedPass stays
            // null and the tariff is shown.
            return@map data.copy(purchasedPass = purchasedPass)
        }.fold(
            ifRight = { data ->
                if (data.isTariffActive) {
                    // Example: with a tariff, a card numbered ending 4321, no purchased pass and
                    // 0.0 credits, the widget shows the tariff and "*21", hides trips, pass and
                    // credits, and reports maximumTrips and currentTrips as 0.
                    mutableState.update {
                        // Having a purchased pass switches the widget from the tariff to the
                        // pass's trips; the two flags are always opposite.
                        WidgetState.WidgetReady(
                            isTariffVisible = data.purchasedPass == null,
                            areTripsVisible = data.purchasedPass != null,
                            isDiscountVisible = data.selectedVoucher != null,
                            isCardVisible = data.card != null,
                            isPassVisible = data.purchasedPass?.validityPeriodMaximumTrips != null,
                            areCreditsVisible = data.creditsAmount > 0,
                            selectedPassName = data.selectedPassLabel,
                            maximumTrips = data.passCount,
                            currentTrips = data.passTripsDone,
                            creditsBalanceAmount = data.creditsAmount.toString(),
                            shortCardNumber = data.maskedCardNumber,
                            cardType = data.cardType,
                            voucherDiscount = voucherFormatter.format(data.selectedVoucher).orEmpty(),
                            tariffDescription = tariffFormatter.format(data.tariff, TariffFormatter.LineStyle.SINGLE_LINE)
                        )
                    }
                } else {
                    // Without a tariff no WidgetReady is built, even when a card, credits or a
                    // pass were found.
                    mutableState.update { WidgetState.Loading }
                }

            },
            ifLeft = { error ->
                Logger.log("Error while updating widget data: $error")
                mutableState.update { WidgetState.Loading }
            }
        )
    }

}
