/*
 * Shows the screen for unlinking a payment card and carries out what UnlinkCardPresenter asks of
 * it through the UnlinkCardView callbacks. onViewCreated binds the fragment to the presenter. From
 * then on the presenter drives the toolbar title, the label and button texts, whether the
 * card-number views are shown, and the loading overlay. User input goes back the other way: the
 * unlink button and toolbar navigation call into the presenter, and the confirmation dialog sends
 * its positive and negative buttons to presenter methods. The card number reaches the screen only
 * as a fragment argument set by newInstance.
 */
package seat.code.emobility.card.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import card.R
import carddi.cardDi
import databinding.FragmentUnlinkCardBinding
import fragments.getClassName
import fragments.hideView
import fragments.showView
import fragments.withArguments
import app.feature.flags.FeatureFlag
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import org.kodein.di.instance
import j20.UnlinkCardPresenter
import seat.code.emobility.core.view.loading.Loading
import extensions.finishHostActivity
import extensions.showErrorMessageDialog

internal class UnlinkCardFragment : BaseFragment<FragmentUnlinkCardBinding>(R.layout.fragment_unlink_card), UnlinkCardPresenter.UnlinkCardView, FeatureFlag {

    /**
     * Both dependencies are resolved from the card DI container when first read, not when the
     * fragment is constructed.
     */
    private val presenter: UnlinkCardPresenter by cardDi().instance()
    private val loading: Loading by cardDi().instance()

    /**
     * Each call records a screen-view event through the presenter and returns false; the toolbar
     * navigation listener calls it for that side effect before closing the view.
     */
    override fun isEnabled(): Boolean {
        presenter.trackScreenView()
        return false
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUnlinkCardBinding =
        FragmentUnlinkCardBinding.inflate(inflater, container, false)

    /**
     * showProgress and dismiss show and hide the shared Loading overlay for this fragment, while
     * showLoading and hideProgress only change texts on the screen.
     */
    override fun showProgress() =
        loading.showLoading(fragment = this)

    override fun dismiss() =
        loading.hideLoading(fragment = this)

    override fun close() =
        finishHostActivity()

    override fun showMessage(cardNumber: String) {
        binding.unlinkCardNumber.text = cardNumber
    }

    override fun showMessageBody() {
        binding.tvLabel.text = getString(R.string.unlink_screen_label)
    }

    override fun hideButtons() {
        binding.unlinkButton.text = getString(R.string.galnotec_close_screen_button_text)
    }

    override fun showTitle(){
        binding.toolbar.title = getString(R.string.unlink_screen_title)
    }

    override fun hideTitle(){
        binding.toolbar.title = getString(R.string.e_mobility_unlink_payment_method)
    }

    override fun showActions() {
        binding.unlinkCardNumber.showView()
        binding.unlinkCardNumberLabel.showView()
    }

    override fun showErrorMessage(error: String) =
        showErrorMessageDialog(error)

    override fun showLoading() {
        binding.tvLabel.text = getString(R.string.e_mobility_loading)
    }

    override fun hideProgress() {
        binding.unlinkButton.text = getString(R.string.unlink_screen_button_text)
    }

    override fun showCancelled() {
        binding.unlinkCardNumber.hideView()
        binding.unlinkCardNumberLabel.hideView()
    }

    /**
     * Throws IllegalArgumentException when the fragment was created without this argument, so
     * instances must come from newInstance.
     */
    override fun getCardNumber(): String =
        arguments?.getString(EXTRA_CARD_NUMBER) ?: throw IllegalArgumentException("Card number must not be null.")

    override fun showUnlinkSuccess() {
        // childFragmentManager throws once the fragment is detached, so a success callback that
        // arrives after the screen is gone is dropped instead of crashing.
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.create(
                    icon = R.drawable.ic_card_notlinked,
                    image = R.color.card_notlinked_background,
                    title = getString(R.string.profile_dialog_card_notlinked_title),
                    subtitle = getString(R.string.profile_dialog_card_notlinked_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = true
                ),
                NoticeFragment::class.getClassName()
            ).commit()
        }
    }

    override fun showConfirmDialog() {
        // The dialog holds the presenter's method references: confirming calls
        // onUnlinkCardConfirmed and declining calls trackCancelUnlink. The isAdded guard works as
        // in showUnlinkSuccess.
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_unlink_card,
                    title = getString(R.string.profile_card_unlink_confirmation_dialog_title),
                    subtitle = getString(R.string.profile_card_unlink_confirmation_dialog_subtitle),
                    positive = getString(R.string.profile_card_unlink_confirmation_dialog_button_positive),
                    negative = getString(R.string.profile_card_unlink_confirmation_dialog_button_negative),
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onPositive = presenter::onUnlinkCardConfirmed,
                    onNegative = presenter::trackCancelUnlink
                ), DecisionDialog::class.getClassName()
            ).commit()
        }
    }

    override fun setupListeners() = with(binding) {
        toolbar.setNavigationOnClickListener {
            isEnabled()
            presenter.closeView()
        }

        // Clicks within a second of the previous accepted one are ignored
        var lastTimeClicked = 0L
        // lastTimeClicked is local to this call and captured by the listener, so it starts again
        // at zero whenever setupListeners runs.
        unlinkButton.setOnClickListener {
            // Example: a click accepted at 5000 ms of elapsed realtime blocks one at 5600 (a
            // difference of 600) but lets one at 6100 through (a difference of 1100); the strict
            // comparison also rejects a gap of exactly 1000.
            if (SystemClock.elapsedRealtime() - lastTimeClicked > 1000) {
                lastTimeClicked = SystemClock.elapsedRealtime()
                presenter.onUnlinkCardClicked()
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh creation and false when the view is rebuilt
        // from saved state, so the presenter can tell the two apart.
        presenter.bindView(this, savedInstanceState == null)
    }

    companion object {
        /**
         * Key under which newInstance stores the card number and from which getCardNumber reads it
         * back.
         */
        private const val EXTRA_CARD_NUMBER = "extra:cardNumber"

        fun newInstance(cardNumber: String) = UnlinkCardFragment().withArguments(EXTRA_CARD_NUMBER to cardNumber)
    }
}
