/*
 * Presents the user's cards on a screen. onViewResumed loads them through the injected use case
 * and shows either the list or an error between showLoading and hideLoading. The change-card tap
 * is reported to the tracker before the view gets the toolbar route. The view may be absent, so
 * every view call is null-safe.
 */
package payment.method

import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import app.navigation.PritaVioRoutes
import app.vehicles.VehicleListUseCase
import card.model.ItineraryItem
import card.model.ItineraryQuery
import logging.Logger
import app.view.BaseView
import result.Result
import app.navigation.Screen
import tracking.Tracker

class PaymentMethodPresenter(
    private val getCardsUseCase: VehicleListUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<PaymentMethodPresenter.PaymentMethodView>() {

    /**
     * Runs the use case's load through the base class's await helper; a failure carries the query
     * and a success carries the items.
     */
    private suspend fun getCards(): Result<ItineraryQuery, List<ItineraryItem>> {
        return await { getCardsUseCase.loadVehicles() }
    }

    fun onChangeCardClicked() {
        tracker.track(ButtonTapEvent("Hamburger Menu", "Change Card Button"))
        view?.showToolbarTitle(PritaVioRoutes.pritaVioRoute)
    }

    fun onViewResumed() {
        perform {
            view?.showLoading()

            when (val response = getCards()) {
                is Result.Success -> {
                    view?.showCards(response.value)
                }
                is Result.Failure -> {
                    Logger.error("Error getting Cards")
                    view?.showError()
                }
            }
            
            // Reached after either branch, so loading is hidden on success and on failure alike.
            view?.hideLoading()
        }
    }

    fun closeScreen() = view?.close()

    interface PaymentMethodView : BaseView {
        fun showToolbarTitle(callback: (String) -> Screen)
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showError()
        fun showCards(cards: List<ItineraryItem>)
    }

}
