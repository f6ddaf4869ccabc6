/*
 * Loads the card list on bind and on retry and shows the first active entry's last four digits,
 * MM/yy expiry and brand. No such entry shows the empty state, and a failed load shows the error
 * view. The change button hands the PritaVioRoutes route to the view.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.PritaVioRoutes
import app.navigation.Screen
import app.vehicles.VehicleListUseCase
import app.view.BaseView
import app.voucher.CardType
import card.model.ItineraryItem
import result.Result
import java.text.SimpleDateFormat
import java.util.Locale

/** The checkout's payment card: the card in use (its last digits, expiry and brand), and the way to change it. */
class CheckoutPaymentCardPresenter(
    private val getCardsUseCase: VehicleListUseCase,
) : LifecyclePresenter<CheckoutPaymentCardPresenter.View>() {

    fun attachView(view: View, firstTime: Boolean) = bindView(view, firstTime)

    override fun onViewBound(firstTime: Boolean) = loadCard()

    fun onChangeCreditCardClicked() {
        view?.executeCommand(PritaVioRoutes.pritaVioRoute)
    }

    fun onRetryClicked() = loadCard()

    private fun loadCard() = perform {
        when (val cards = await { getCardsUseCase.loadVehicles() }) {
            is Result.Success -> {
                view?.showContent()
                // firstOrNull picks the first entry with active set; none active passes null and
                // shows the empty card number.
                showCard(cards.value.firstOrNull { it.active })
            }
            is Result.Failure -> view?.showError()
        }
    }

    private fun showCard(card: ItineraryItem?) {
        if (card == null || card.number.isEmpty()) {
            view?.showEmptyCardNumber()
            return
        }
        // takeLast keeps the last four characters, e.g. 4111111111111111 becomes 1111; a shorter
        // number stays whole.
        view?.showCardNumber(card.number.takeLast(4))
        view?.showExpiration(SimpleDateFormat("MM/yy", Locale.getDefault()).format(card.expirationDate))
        // CardType.valueOf throws IllegalArgumentException when no CardType constant has the
        // brand's name.
        view?.showCardBrand(CardType.valueOf(card.brand.name))
    }

    interface View : BaseView {
        fun executeCommand(command: (String) -> Screen)
        fun showError()
        fun showContent()
        fun showEmptyCardNumber()
        fun showCardNumber(number: String)
        fun showExpiration(expiration: String)
        fun showCardBrand(brand: CardType)
    }
}
