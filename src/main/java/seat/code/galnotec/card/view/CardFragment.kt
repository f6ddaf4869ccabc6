/*
 * Hosts the card flow inside a toolbar container, with the presenter deciding which child screen
 * fills card_container. The presenter is attached once the view is created. showContent then
 * passes it the stored card number, or reports that there is none. The navigate callbacks swap the
 * matching child screen into the container. This fragment's feature-flag state is the OR of every
 * child that implements FeatureFlag.
 */
package seat.code.galnotec.card.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import cardbinding.LayoutToolbarContainerBinding
import cardinjection.cardDi
import cardpresentation.CardComposerPresenter
import cardresources.R
import fragments.replaceFragment
import fragments.withArguments
import org.kodein.di.instance
import app.feature.flags.FeatureFlag
import seat.code.emobility.card.view.AddCardComposerFragment
import seat.code.emobility.card.view.UnlinkCardFragment

class CardFragment : BaseFragment<LayoutToolbarContainerBinding>(R.layout.layout_toolbar_container), CardComposerPresenter.View, FeatureFlag {
    private val presenter: CardComposerPresenter by cardDi.instance()

    /**
     * Read from the key that Factory.create writes; null when there are no arguments or the stored
     * number was null.
     */
    val cardNumber: String?
        get() = arguments?.getString("extra:cardNumber")

    // Every child is asked, even after one has answered true.
    override fun isEnabled() = childFragmentManager.fragments.filterIsInstance(FeatureFlag::class.java).fold(false) { enabled, child -> enabled or child.isEnabled() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutToolbarContainerBinding.inflate(inflater, container, false)

    /**
     * The second argument is true only on a fresh creation, not when restoring from saved state.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) =
        presenter.attachView(this, savedInstanceState == null)

    /**
     * A non-null number goes to onCardNumberProvided; a null one falls through the elvis to
     * onNoCardNumber.
     */
    override fun showContent() = cardNumber
        ?.let(presenter::onCardNumberProvided)
        ?: presenter.onNoCardNumber()

    override fun navigateToCardComposer() =
        showCardComposer()

    override fun navigateToLinkedCard(cardNumber: String) =
        showLinkedCard(cardNumber)

    /**
     * The isAdded check skips the swap while detached, since childFragmentManager throws when the
     * fragment is not attached.
     */
    private fun showCardComposer() {
        if (isAdded) {
            childFragmentManager.replaceFragment(R.id.card_container, AddCardComposerFragment.newInstance(null))
        }
    }

    private fun showLinkedCard(cardNumber: String) {
        if (isAdded) {
            childFragmentManager.replaceFragment(R.id.card_container, UnlinkCardFragment.newInstance(cardNumber))
        }
    }

    companion object Factory {
        /**
         * A null number is still stored under the key, so cardNumber reads back null.
         */
        fun create(cardNumber: String?) = CardFragment().withArguments("extra:cardNumber" to cardNumber)
    }
}
