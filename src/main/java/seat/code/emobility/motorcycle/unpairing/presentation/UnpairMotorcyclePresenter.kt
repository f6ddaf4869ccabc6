/*
 * Connects the unpair entry to the pairing adapter: a click only opens the suggestion dialog, and
 * the unpairing itself runs once that dialog is confirmed.
 */
package seat.code.emobility.motorcycle.unpairing.presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import pairing.PairingRepositoryAdapter
import ui.LifecycleView

/** The menu's unpair entry: asks before unpairing the user's motorcycle, and hides itself once it is unpaired. */
class UnpairMotorcyclePresenter internal constructor(
    private val pairing: PairingRepositoryAdapter,
) : LifecyclePresenter<UnpairMotorcyclePresenter.View>() {

    interface View : LifecycleView {
        fun showUnpairButton()
        fun hideUnpairButton()
        fun showSuggestionDialog()
        fun setNavigator(command: (String) -> Screen)
        fun showLoading()
        fun hideLoading()
        fun showDefaultError()
    }

    /**
     * A second entry point that goes straight to bindView with the same flag.
     */
    fun attachView(view: View, firstTime: Boolean) = bindView(view, firstTime)

    override fun onViewBound(firstTime: Boolean) {
        // Shown on every bind, whether first or not.
        view?.showUnpairButton()
    }

    fun onUnpairClicked() {
        view?.showSuggestionDialog()
    }

    fun onUnpairConfirmed() {
        perform {
            view?.showLoading()
            val result = await { pairing.unpaired }
            view?.hideLoading()
            // The fold's first branch shows the default error and keeps the button; the second
            // hides it.
            result.fold({ view?.showDefaultError() }, { view?.hideUnpairButton() })
        }
    }
}
