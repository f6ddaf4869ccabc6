/*
 * Picks which child screen fills R.id.card_container, based on the optional card number passed to
 * newInstance. On the first creation the presenter is bound with a true flag and later calls
 * submitCardNumber. That sends the argument to onCardNumberSubmitted, or to onCardNumberMissing
 * when it is null. The presenter then answers with showLinkQRCard or showCardDetails.
 */
package seat.code.emobility.card.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import fragments.replaceFragment
import fragments.withArguments
import org.kodein.di.instance
import seat.code.emobility.R
import seat.code.emobility.card.databinding.AddCardComposerBinding
import seat.code.emobility.card.di.CardModule
import seat.code.emobility.card.presentation.QRCardComposerPresenter
import seat.code.galnotec.card.view.LinkQRCardFragment

class AddCardComposerFragment : BaseFragment<AddCardComposerBinding>(R.layout.fragment_add_card_composer), QRCardComposerPresenter.QRCardComposerView {

    private val presenter: QRCardComposerPresenter by CardModule.di.instance()

    /**
     * Read from arguments on every access, so it is null whenever newInstance was given null.
     */
    val cardNumber: String?
        get() = arguments?.getString("extra:cardNumber")

    /**
     * The flag is true only on first creation, not when the fragment is rebuilt from saved state.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) = presenter.bindView(this, savedInstanceState == null)

    override fun submitCardNumber() {
        cardNumber
            ?.let(presenter::onCardNumberSubmitted)
            ?: presenter.onCardNumberMissing()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddCardComposerBinding.inflate(inflater, container, false)

    override fun showLinkQRCard() {
        // Skips the swap if the presenter answers after detach, when childFragmentManager would
        // throw.
        if (isAdded) {
            childFragmentManager.replaceFragment(
                R.id.card_container,
                LinkQRCardFragment.create()
            )
        }
    }

    override fun showCardDetails(cardNumber: String) {
        if (isAdded) {
            childFragmentManager.replaceFragment(
                R.id.card_container,
                UnlinkCardFragment.newInstance(cardNumber)
            )
        }
    }

    companion object {
        fun newInstance(cardNumber: String?) =
            AddCardComposerFragment()
                .withArguments("extra:cardNumber" to cardNumber)
    }
}
