/*
 * Checks a scanned card repeatedly on a ticker while a view is bound, and turns each result into a
 * view update. On each tick it asks the view for a card id, passes it to the check use case, and
 * maps success or each error kind to a view call. The polling job is created once, on the first
 * bind that finds no job, and stored in scanCardJob. onDestroyed cancels and clears that job.
 */
package j20

import app.view.BaseView
import cards.CheckRfidError
import app.lifecycle.LifecyclePresenter
import app.card.usecase.CheckRfidCardScannedUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import result.Result
import app.threading.infiniteTickerFlowWith
import app.ui.extensions.requireBinding
import timber.log.Timber

/**
 * The ticker is a factory, so each call to startScanCardPolling builds a new flow; by default it
 * passes SCAN_CARD_POLLING_DELAY (10000) as the interval.
 */
class QRCardPollingPresenter(
    private val backgroundScope: CoroutineScope,
    private val checkRfidCardScannedUseCase: CheckRfidCardScannedUseCase,
    private val scanCardTickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(
        interval = SCAN_CARD_POLLING_DELAY
    ),
) : LifecyclePresenter<QRCardPollingPresenter.QRCardPollingView>(backgroundScope = backgroundScope) {

    /**
     * Holds the running poll, or null before the first bind and after destroy. The null check in
     * onViewBound stops rebinds from starting a second poll.
     */
    var scanCardJob: Job? = null

    override fun onDestroyed() {
        stopScanCardPolling()
    }

    override fun onViewBound(initialBind: Boolean) {
        if (scanCardJob == null) {
            scanCardJob = startScanCardPolling()
        }
    }

    private fun startScanCardPolling(): Job = scanCardTickerFlow()
        .onEach {
            // A tick with no view or no card id does nothing and waits for the next tick.
            val cardId = getView()?.getScannedCardId()
            if (cardId != null) {
                val result = checkRfidCardScannedUseCase.checkCardScanned(actionId = cardId)
                when (result) {
                    is Result.Success -> {
                        getView()?.showCardScanned()
                    }

                    is Result.Failure -> {
                        val checkRfidError = result.error
                        Timber.e("Error getting scan card: $checkRfidError")
                        // This when has no else branch, so an error value not listed here is only
                        // logged.
                        when {
                            checkRfidError == CheckRfidError.CardNotFound -> {
                                getView()?.showCardNotFound()
                            }

                            checkRfidError == CheckRfidError.ScanError -> {
                                getView()?.showScanError()
                            }

                            checkRfidError == CheckRfidError.Unauthenticated -> {
                                // An unauthenticated result calls requireBinding instead of a view
                                // method.
                                requireBinding()
                            }

                            checkRfidError == CheckRfidError.Generic -> {
                                getView()?.showGenericError()
                            }
                        }
                    }
                }
            }
        }.launchIn(backgroundScope)

    /**
     * cancelAndJoin suspends until the poll has stopped, so it runs in a background coroutine. The
     * job is cleared only after that, so a later bind can start polling again.
     */
    private fun stopScanCardPolling(): Job = launchBackground {
        scanCardJob?.cancelAndJoin()
        scanCardJob = null
    }

    fun closeView() = getView()?.close()

    interface QRCardPollingView : BaseView {
        fun getScannedCardId(): String?
        fun showCardScanned()
        fun showCardNotFound()
        fun showScanError()
        fun showGenericError(errorMessage: String = "")
        fun close()
    }

    companion object {
        private const val SCAN_CARD_POLLING_DELAY = 10000L
    }
}
