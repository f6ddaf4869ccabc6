/*
 * Shows the user's payment cards in a vertical list as the view side of PaymentMethodPresenter:
 * the list is set up first, the presenter is then bound, and it is told about each resume. The
 * presenter drives the screen back through the view callbacks for loading, cards, errors, toolbar
 * navigation and closing. Loading swaps the card list for a shimmering placeholder and back. The
 * back button, isEnabled and dismissing the error dialog all call presenter.closeScreen(), and
 * here only close() finishes the host activity.
 */
package seat.code.galnotec.paymentmethod.view

import adapters.CardsAdapter
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import databinding.CardLoadingBinding
import databinding.FragmentPaymentMethodBinding
import databinding.PaymentMethodLoadingBinding
import decorations.SpacingItemDecoration
import di.paymentMethodDI
import extensions.finishHostActivity
import extensions.showErrorDialog
import app.feature.flags.FeatureFlag
import fragments.hideView
import fragments.showView
import card.model.ItineraryItem
import app.navigation.Screen
import org.kodein.di.instance
import paymentmethod.R
import payment.method.PaymentMethodPresenter

class PaymentMethodFragment :
    BaseFragment<FragmentPaymentMethodBinding>(R.layout.fragment_payment_method),
    PaymentMethodPresenter.PaymentMethodView, FeatureFlag {

    private val presenter: PaymentMethodPresenter by paymentMethodDI.instance()
    /**
     * Injected function taking a context and a command that maps a String to a Screen;
     * showToolbarTitle forwards the presenter's command to it.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by paymentMethodDI.instance()
    private lateinit var adapter: CardsAdapter
    /**
     * Both loading bindings are captured in inflateBinding so showLoading and hideLoading can
     * reach the nested placeholder views directly.
     */
    private lateinit var paymentMethodLoadingBinding: PaymentMethodLoadingBinding
    private lateinit var cardLoadingBinding: CardLoadingBinding

    override fun setupListeners() {
        binding.back.setOnClickListener(BackClickListener())
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The adapter must exist before the presenter is bound, since a bound presenter may call
        // showCards at once.
        setupRecyclerView()
        // firstTime is true only on a fresh start, not when the fragment is recreated from saved
        // state.
        presenter.bindView(view = this, firstTime = savedInstanceState == null)
    }

    /**
     * super.onResume() runs first, then the presenter is notified.
     */
    override fun onResume() = super.onResume().also { presenter.onViewResumed() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentMethodBinding =
        with(receiver = FragmentPaymentMethodBinding.inflate(inflater, container, false)) {
            paymentMethodLoadingBinding = paymentMethodLoading
            cardLoadingBinding = paymentMethodLoading.cardLoading
            this
        }

    /**
     * Asks the presenter to close the screen each time it is queried, then reports true.
     */
    override fun isEnabled(): Boolean {
        presenter.closeScreen()
        return true
    }

    override fun showToolbarTitle(command: (String) -> Screen) {
        navigate(context, command)
    }

    /**
     * The card list is hidden before the placeholder is shown; hideLoading undoes these steps and
     * also stops the shimmer.
     */
    override fun showLoading() {
        binding.cards.hideView()
        val view: View = paymentMethodLoadingBinding.root
        view.showView()
        cardLoadingBinding.root.startShimmer()
    }

    override fun hideLoading() {
        val view: View = paymentMethodLoadingBinding.root
        view.hideView()
        cardLoadingBinding.root.stopShimmer()
        binding.cards.showView()
    }

    override fun close() = finishHostActivity()

    /**
     * Dismissing the error dialog routes through the presenter to close the screen.
     */
    override fun showError() = showErrorDialog(onDismiss = { presenter.closeScreen() })

    override fun showCards(cards: List<ItineraryItem>) = adapter.updateCards(cards)

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // getDimension returns pixels, and toInt truncates the fraction, e.g. 12.75 becomes 12.
        val topSpaceDp: Int = resources.getDimension(R.dimen.card_top_space).toInt()
        val spacingDp: Int = resources.getDimension(R.dimen.card_spacing).toInt()
        val itemDecoration = SpacingItemDecoration(requireContext(), spacingDp, topSpaceDp, true)
        // Card-change clicks in the list are forwarded to the presenter.
        adapter = CardsAdapter(changeCardClicked = { presenter.onChangeCardClicked() })
        binding.cards.layoutManager = layoutManager
        binding.cards.addItemDecoration(itemDecoration)
        binding.cards.adapter = adapter
    }

    // Ignores clicks that come within a second of the last handled one
    private inner class BackClickListener : View.OnClickListener {

        /**
         * Elapsed realtime in ms of the last handled click; with 0, a first click passes once the
         * device has been up over a second.
         */
        private var lastClick = 0L

        override fun onClick(view: View) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Strictly more than 1000 ms: with lastClick 5000, a click at 5800 is ignored and one
            // at 6001 is handled.
            if (elapsedRealtime - lastClick > 1000L) {
                lastClick = SystemClock.elapsedRealtime()
                presenter.closeScreen()
            }
        }
    }

    companion object {
        fun create(): PaymentMethodFragment = PaymentMethodFragment()
    }
}
