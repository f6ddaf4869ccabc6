/*
 * Fills the profile container when loading the profile fails, and offers an underlined
 * delete-account button whose click goes to the presenter. The presenter answers through the View
 * callbacks: a loading indicator from the injected Loading, an error message dialog, and several
 * non-cancelable informational dialogs it selects. Only the delete confirmation and the
 * account-deleted dialog report back, through onDeleteUserConfirmed, onDeleteUserCanceled and
 * onDismissDialog. Every dialog is added to childFragmentManager under its class name as tag, and
 * only while the fragment is attached.
 */
package seat.code.galnotec.profile.view

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.ProfileErrorBinding
import di.profileDi
import app.notice.DecisionDialog
import dialogs.InformationDialog
import ui.applyUnderline
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import fragments.getClassName
import fragments.hideView
import fragments.onClick
import fragments.showView
import loading.Loading
import org.kodein.di.instance
import presentation.ProfileErrorPresenter
import profile.R

class ProfileErrorFragment : BaseFragment<ProfileErrorBinding>(
    layoutId = R.layout.fragment_profile_error
), ProfileErrorPresenter.View {

    private val presenter: ProfileErrorPresenter by profileDi().instance()
    /**
     * Shown and hidden against this fragment, and resolved lazily from profileDi like the
     * presenter.
     */
    private val loading: Loading by profileDi().instance()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileErrorBinding = ProfileErrorBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only when the fragment is created fresh rather than restored from saved
        // state.
        presenter.bindView(this, savedInstanceState == null)
        // The underline is applied to a SpannableString copy of the label before it is set on the
        // button.
        binding.profileDeleteButton.text =
            SpannableString(getString(R.string.profile_delete_account)).applyUnderline()
    }

    override fun setupListeners() {
        // Passes the presenter method reference, so each click calls onDeleteClicked directly.
        binding.profileDeleteButton.onClick(action = presenter::onDeleteClicked)
    }

    override fun showLoading() {
        // loading.show receives this fragment, and hideLoading passes the same one, which pairs
        // the two calls.
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun close() {
        // Ends the whole host activity, not just this child fragment.
        finishHostActivity()
    }

    override fun showError(error: String) {
        // Shows the presenter's error text through the showErrorMessageDialog extension.
        showErrorMessageDialog(error)
    }

    override fun showDeletedDialog() {
        // Built non-cancelable, and its dismissal is reported to the presenter through
        // onDismissDialog.
        if (isAdded) {
            val tag = InformationDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                InformationDialog.create(
                    title = getString(R.string.profile_accountdeleted_dialog_title),
                    subtitle = getString(R.string.profile_accountdeleted_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onDismissDialog
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showDeleteDialog() {
        if (isAdded) {
            val tag = DecisionDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            // Asks for confirmation before deleting; the vertically stacked buttons map cancel to
            // onDeleteUserCanceled and delete to onDeleteUserConfirmed.
            transaction.add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_error,
                    iconTint = R.color.profile_delete_icon,
                    title = getString(R.string.profile_deleteaccount_dialog_title),
                    subtitle = getString(R.string.profile_deleteaccount_dialog_subtitle),
                    negative = getString(R.string.profile_deleteaccount_dialog_button_cancel),
                    positive = getString(R.string.profile_deleteaccount_dialog_button_delete),
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = presenter::onDeleteUserCanceled,
                    onPositive = presenter::onDeleteUserConfirmed
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showInvalidCredentialsDialog() {
        // Unlike the deleted dialog, this dialog and the following informational ones pass no
        // onDismiss callback to the presenter.
        if (isAdded) {
            val tag = InformationDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                InformationDialog.create(
                    title = getString(R.string.profile_invalidcredentials_dialog_title),
                    subtitle = getString(R.string.profile_invalidcredentials_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showTooManyAttemptsDialog() {
        // Same shape as the invalid-credentials dialog, differing only in its title and subtitle
        // resources.
        if (isAdded) {
            val tag = InformationDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                InformationDialog.create(
                    title = getString(R.string.profile_exceededattempts_dialog_title),
                    subtitle = getString(R.string.profile_exceededattempts_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showActiveTripDialog() {
        if (isAdded) {
            val tag = InformationDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                InformationDialog.create(
                    title = getString(R.string.profile_activetrip_dialog_title),
                    subtitle = getString(R.string.profile_activetrip_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showPendingPaymentDialog() {
        // Like the two dialogs before it, only the string resources differ.
        if (isAdded) {
            val tag = InformationDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                InformationDialog.create(
                    title = getString(R.string.profile_pendingpayment_dialog_title),
                    subtitle = getString(R.string.profile_pendingpayment_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun hideDeleteButton() {
        // Changes only the delete button's visibility; its click listener stays set.
        binding.profileDeleteButton.hideView()
    }

    override fun showDeleteButton() {
        binding.profileDeleteButton.showView()
    }

    companion object Factory {
        fun create() = ProfileErrorFragment()
    }
}
