/*
 * Shows the saved payment card on checkout and sends user actions to CheckoutPaymentCardPresenter,
 * which drives the screen back through its View callbacks. Inflation binds two child layouts, the
 * card layout and the error-retry container, and the callbacks later write into them.
 * onViewCreated attaches the fragment to the presenter. From then on the presenter switches
 * between error and content and fills in the card number, expiry and brand image. Navigation
 * requests go to an injected navigate function.
 */
package app.checkout.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import app.di4.AppDi
import app.ui.colors.Layouts
import app.ui.colors.Strings
import base.BaseFragment
import databinding.CreditCardLayoutBinding
import databinding.ErrorRetryBinding
import databinding.FragmentCheckoutPaymentCardBinding
import fragments.hideView
import fragments.showView
import app.navigation.Screen
import org.kodein.di.instance
import app.voucher.CardType
import payment.cardimage.getCardImageRes
import presentation.CheckoutPaymentCardPresenter

@Suppress("unused")
class CheckoutPaymentCardFragment : BaseFragment<FragmentCheckoutPaymentCardBinding>(Layouts.fragmentCheckoutPaymentCard),
    CheckoutPaymentCardPresenter.View {

    private val presenter: CheckoutPaymentCardPresenter by AppDi.di().instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by AppDi.di().instance()
    private lateinit var creditCardLayoutBinding: CreditCardLayoutBinding
    private lateinit var errorRetryBinding: ErrorRetryBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCheckoutPaymentCardBinding =
        FragmentCheckoutPaymentCardBinding.inflate(inflater, container, false).also {
            // The card binding attaches to the inflated root; the error binding attaches to the
            // error container. They are assigned here so
            // they exist before any click listener or view callback uses them.
            creditCardLayoutBinding = CreditCardLayoutBinding.bind(it.root)
            errorRetryBinding = ErrorRetryBinding.bind(it.errorRetryContainer.root)
        }

    /**
     * Each listener keeps its own timestamp inside its closure, and that timestamp changes only
     * when a click is handled. A click at 5000 ms runs, one at 5800 ms (800 ms later) is dropped,
     * and one at 6100 ms (1100 ms after the last handled click) runs again.
     */
    override fun setupListeners() {
        // Clicks within one second of the last handled one are ignored.
        val changeCreditCardButton = binding.changeCreditCardButton
        // The presenter is read once into a local, so the listener calls the instance resolved
        // when listeners are set up.
        val changeCardPresenter = presenter
        var lastChangeCardClickTime = 0L
        changeCreditCardButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastChangeCardClickTime > 1000L) {
                lastChangeCardClickTime = SystemClock.elapsedRealtime()
                changeCardPresenter.onChangeCreditCardClicked()
            }
        }
        val errorRetryRoot = errorRetryBinding.root
        val retryPresenter = presenter
        var lastRetryClickTime = 0L
        errorRetryRoot.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastRetryClickTime > 1000L) {
                lastRetryClickTime = SystemClock.elapsedRealtime()
                retryPresenter.onRetryClicked()
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh creation and false when the fragment is
        // restored from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun executeCommand(command: (String) -> Screen) {
        // Hands the current context, which is nullable here, together with the screen factory to
        // the injected navigator.
        navigate.invoke(
            context,
            command
        )
    }

    override fun showError() {
        // Both views are switched in one call, so after either showError or showContent the retry
        // panel and the content group are never visible together.
        binding.errorRetryContainer.root.showView()
        binding.contentGroup.hideView()
    }

    override fun showContent() {
        binding.errorRetryContainer.root.hideView()
        binding.contentGroup.showView()
    }

    override fun showEmptyCardNumber() {
        creditCardLayoutBinding.cardNumberText.text =
            creditCardLayoutBinding.root.context.getString(Strings.noCreditCardNumber)
    }

    override fun showCardNumber(
        number: String
    ) {
        // The number is inserted as an argument into a string resource instead of being shown raw.
        creditCardLayoutBinding.cardNumberText.text =
            creditCardLayoutBinding.root.context.getString(Strings.creditCardNumber, number)
    }

    override fun showExpiration(
        expiration: String
    ) {
        // Unlike the card fields, this text sits on the root binding and is read through the
        // fragment's resources.
        binding.expirationText.text = resources.getString(Strings.creditCardExpiration, expiration)
    }

    override fun showCardBrand(
        brand: CardType
    ) {
        // The CardType is mapped to a drawable through getCardImageRes.
        creditCardLayoutBinding.cardBrandImage.setImageResource(
            brand.getCardImageRes()
        )
    }

    companion object {
        /**
         * Creates the fragment without an arguments bundle.
         */
        fun newInstance() = CheckoutPaymentCardFragment()
    }
}
