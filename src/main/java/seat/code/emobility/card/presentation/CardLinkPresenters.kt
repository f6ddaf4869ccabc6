package seat.code.emobility.card.presentation

import app.card.usecase.ValidateVinUseCase
import cards.LinkCardError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result

/** The card composer: the card whose number is known is shown; without one, the card is linked by QR. */
class QRCardComposerPresenter {
    interface QRCardComposerView {
        fun submitCardNumber()
        fun showLinkQRCard()
        fun showCardDetails(cardNumber: String)
    }

    private var view: QRCardComposerView? = null

    fun bindView(view: QRCardComposerView, firstTime: Boolean) {
        this.view = view
        if (firstTime) view.submitCardNumber()
    }

    fun onCardNumberSubmitted(cardNumber: String) {
        view?.showCardDetails(cardNumber)
    }

    fun onCardNumberMissing() {
        view?.showLinkQRCard()
    }
}

/**
 * The QR scan of a vehicle: its code (the vehicle's VIN) asks the backend to have the vehicle's reader scan the
 * user's card; the scan's action is then polled. A code that no vehicle has is the bike error; others, the connection's.
 */
class LinkQRCardPresenter(private val validateVinUseCase: ValidateVinUseCase) {
    interface LinkQRCardView {
        fun setupScanButton()
        fun startLoading()
        fun stopLoading()
        fun registerScanner()
        fun showBikeAddError()
        fun showConnectionError()
        fun onActionScanned(actionId: String)
    }

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var view: LinkQRCardView? = null

    fun bindView(view: LinkQRCardView, firstTime: Boolean) {
        this.view = view
        view.setupScanButton()
    }

    fun onScanBikeClicked() {
        view?.registerScanner()
    }

    fun onScanResult(vin: String) {
        scope.launch {
            view?.startLoading()
            val result = withContext(Dispatchers.IO) { validateVinUseCase.validateVin(vin) }
            view?.stopLoading()
            when (result) {
                is Result.Success -> view?.onActionScanned(result.value.actionId)
                is Result.Failure -> if (result.error == LinkCardError.Unknown) view?.showBikeAddError() else view?.showConnectionError()
            }
        }
    }

    fun onScanFailed() {
        view?.showBikeAddError()
    }

    fun onBackPressed() = Unit
}
