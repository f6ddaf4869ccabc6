/*
 * Drives a card-unlink screen. On the first bind it lays out the view in one of two ways, chosen
 * by a feature flag. It records button and screen events, and on confirmation runs the unlink use
 * case inside perform. While the use case runs it shows progress, then either closes the view or
 * shows an outcome. onUnlinkCardClicked only opens the confirm dialog; the unlink itself runs in
 * onUnlinkCardConfirmed.
 */
package j20

import app.view.BaseView
import cards.UnlinkCardResult
import app.lifecycle.LifecyclePresenter
import app.card.usecase.UnlinkCardUseCase
import tracking.Tracker
import result.Result
import app.analytics.events.ButtonTapEvent
import app.analytics.events.NavigatedBackEvent
import app.analytics.events.ScreenHiddenEvent
import app.config.FeatureFlags

class UnlinkCardPresenter constructor(
    private val unlinkCardUseCase: UnlinkCardUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<UnlinkCardPresenter.UnlinkCardView>() {

    override fun onViewBound(initialBind: Boolean) {
        // Later binds skip this, so a rebind does not reset what the screen currently shows.
        if (initialBind) {
            getView()?.also { view ->
                applyViewState(view)
            }
        }
    }

    private fun applyViewState(view: UnlinkCardView) {
        // The flag is read again on each initial bind, so its current value picks the layout.
        val authenticated = FeatureFlags.getInstance().authenticatedUnlinkRFIDCard
        when {
            authenticated -> showAuthenticatedOptions(view)
            !authenticated -> showUnlinkOptions(view)
        }
    }

    private fun showUnlinkOptions(view: UnlinkCardView) {
        with(view) {
            showTitle()
            showMessageBody()
            showLoading()
            // The message text is the card number that the view itself supplies.
            showMessage(getCardNumber())
            showActions()
        }
    }

    /**
     * With the flag on, no unlink actions are offered: title, progress and buttons are hidden and
     * the cancelled state is shown.
     */
    private fun showAuthenticatedOptions(view: UnlinkCardView) {
        with(view) {
            hideTitle()
            hideProgress()
            hideButtons()
            showCancelled()
        }
    }

    fun trackScreenView() {
        tracker.track(event = NavigatedBackEvent("RFID card detail"))
    }

    fun trackCancelUnlink() {
        tracker.track(event = ButtonTapEvent("RFID card detail", "Cancel unlink card"))
    }

    fun onUnlinkCardConfirmed() {
        perform {
            tracker.track(
                event = ButtonTapEvent("RFID card detail", "Confirm unlink card")
            )

            // Progress is shown before the suspending unlink call, so it stays visible while the
            // unlink is awaited.
            getView()?.showProgress()
            unlinkCard()
                .handle(
                    onSuccess = { _ ->
                        tracker.track(event = ScreenHiddenEvent("RFID card detail"))
                        getView()?.close()
                    },
                    onFailure = { result ->
                        when (result) {
                            // A failure value of Unlinked shows the unlink success message; any
                            // other failure shows its toString text.
                            UnlinkCardResult.Unlinked -> {
                                getView()?.showUnlinkSuccess()
                            }

                            else -> {
                                getView()?.showErrorMessage(result.toString())
                            }
                        }
                    }
                )

            // dismiss runs after handle returns, whichever branch ran, including after close on
            // success.
            getView()?.dismiss()
        }
    }

    /**
     * Declared suspend, so it can only be called from a coroutine, as it is inside the perform
     * block.
     */
    private suspend fun unlinkCard() = await {
        unlinkCardUseCase.unlinkCard()
    }

    fun closeView() = getView()?.close()

    fun onUnlinkCardClicked() {
        tracker.track(event = ButtonTapEvent("RFID card detail", "Unlink card"))
        getView()?.showConfirmDialog()
    }

    interface UnlinkCardView : BaseView {
        fun getCardNumber(): String
        fun showUnlinkSuccess()
        fun showTitle()
        fun hideTitle()
        fun showMessageBody()
        fun showLoading()
        fun hideProgress()
        fun showProgress()
        fun showErrorMessage(errorMessage: String)
        fun close()
        fun showMessage(text: String)
        fun showCancelled()
        fun dismiss()
        fun showActions()
        fun hideButtons()
        fun showConfirmDialog()
    }
}
