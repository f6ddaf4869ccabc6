/*
 * Shows the profile screen as a view driven by the injected presenter: the presenter calls the
 * show and hide overrides, and this class only sets visibility, fills in text, opens dialogs and
 * navigates. The profile itself arrives as a serializable argument that newInstance writes and
 * profileData reads back. On view creation the document list adapter is built first and the
 * presenter is bound after it, so documents the presenter submits during binding find an adapter.
 * Input flows the other way: button taps, banner taps and document checkbox changes call presenter
 * methods. Several of these taps pass through one-second throttling listener classes, which reach
 * the private presenter through presenterOf.
 */
package seat.code.emobility.profile.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import databinding.ProfileBinding
import databinding.ProfileCardBinding
import databinding.ProfileInvoicingBinding
import databinding.ProfilePersonalBinding
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import fragments.getClassName
import fragments.hideView
import fragments.replaceFragment
import fragments.showView
import fragments.withArguments
import injection.profileDi
import kotlin.jvm.internal.Ref.LongRef
import profile.DocumentType
import profile.ProfileData
import profile.ProfileEntry
import app.navigation.Screen
import org.kodein.di.instance
import resources.R
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.profile.presentation.DocumentationAdapter
import profile.presentation.ProfileContentPresenter
import ui.applyBold
import ui.applyUnderline
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import seat.code.galnotec.profile.view.LogoutFragment

class ProfileContentFragment : BaseFragment<ProfileBinding>(R.layout.profile_content),
    ProfileContentPresenter.ProfileView {

    /**
     * The same presenter instance receives every click from this fragment and from the throttling
     * listener classes.
     */
    private val presenter: ProfileContentPresenter by profileDi.instance()

    /**
     * Takes a nullable context and a function that builds a Screen from a String; runAction passes
     * the fragment's current context, which is null once the fragment is detached.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by profileDi.instance()

    private val loading: Loading by profileDi.instance()

    /**
     * Stays null until initDocumentationAdapter runs in onViewCreated; showDocuments uses a safe
     * call, so any list submitted before then is dropped.
     */
    private var documentationAdapter: DocumentationAdapter? = null

    /**
     * Forwards each document checkbox change to the presenter, with the document type and its new
     * checked state; the adapter receives this lambda in initDocumentationAdapter.
     */
    private val documentTypeListener: (DocumentType, Boolean) -> Unit = { documentType, isChecked ->
        presenter.onDocumentClicked(documentType, isChecked)
    }

    /**
     * These getters read binding again on every access, so they always point into whichever
     * binding is current.
     */
    private val profileContentCard: ProfileCardBinding
        get() = binding.profileContentCard

    private val profileContentInvoicing: ProfileInvoicingBinding
        get() = binding.profileContentInvoicing

    private val profileContentPersonal: ProfilePersonalBinding
        get() = binding.profileContentPersonal

    /**
     * Computed again on every access rather than cached, by reading the "extra:profile" argument
     * that newInstance stores.
     */
    override val profileData: ProfileData get() {
        // API 33 added the typed getSerializable overload; older versions use the untyped call
        // with a safe cast, so a value of another type gives null instead of a ClassCastException.
        val data: ProfileData? = when (Build.VERSION.SDK_INT >= 33) {
            true -> arguments?.getSerializable("extra:profile", ProfileData::class.java)
            else -> arguments?.getSerializable("extra:profile") as? ProfileData
        }
        // A missing or wrongly typed argument throws IllegalArgumentException with this message,
        // so the presenter never receives null.
        return requireNotNull(data) { "Profile argument must not be null." }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Must run before bindView, because the presenter may call showDocuments while binding,
        // and with a null adapter the safe call would silently drop the list.
        initDocumentationAdapter()
        // The flag is true only on a first creation and false when the fragment is restored from
        // saved state, so the presenter can tell a fresh open from a recreation.
        presenter.bindView(this, savedInstanceState == null)
        binding.profileDeleteButton.text =
            SpannableString(getString(R.string.profile_delete_account_button)).applyBold()
    }

    override fun setupListeners() {
        with(binding) {
            // The personal data and invoicing edits use plain method references, so unlike delete
            // and card edit they are not throttled.
            profileContentPersonal.profileEditPersonalData.setOnClickListener(::onPersonalEditClicked)
            profileContentInvoicing.profileEditAddress.setOnClickListener(::onInvoicingEditClicked)
            // Each throttled listener gets its own LongRef starting at 0, so the one-second window
            // is tracked per button: a tap on delete does not block an immediate tap on edit card.
            // The first tap passes because uptime is compared against 0.
            profileDeleteButton.setOnClickListener(DeleteProfileClickListener(lastClick = LongRef(), presenter = presenter))
            profileContentCard.profileEditCard.setOnClickListener(EditProfileClickListener(lastClick = LongRef(), presenter = presenter))
        }
    }

    private fun onPersonalEditClicked(view: View) {
        presenter.onEditPersonalDataClicked()
    }

    private fun onInvoicingEditClicked(view: View) {
        presenter.onEditInvoicingAddressClicked()
    }

    override fun hideEditAddress() {
        with(binding) {
            profileContentInvoicing.profileEditAddress.hideView()
        }
    }

    /**
     * Hides the whole invoicing block together with its separator; showAddressSection and
     * clearProfile make both visible again.
     */
    override fun hideAddressSection() {
        with(binding) {
            profileContentInvoicing.root.isVisible = false
            profileInvoicingSeparator.isVisible = false
        }
    }

    override fun showEmailAddress(email: String) {
        profileContentPersonal.profilePersonalEmail.text = email
    }

    override fun hideEmailAddress() {
        profileContentPersonal.profilePersonalEmail.isVisible = false
    }

    override fun showBirthDate(birthDate: String) {
        profileContentPersonal.profilePersonalBirthdate.text = birthDate
    }

    /**
     * The birth date has its own title view, so the value and the title are hidden together,
     * unlike email or phone, which hide only the value.
     */
    override fun hideBirthDate() {
        with(profileContentPersonal) {
            profilePersonalBirthdate.isVisible = false
            profilePersonalBirthdateTitle.isVisible = false
        }
    }

    override fun showPhoneNumber(phone: String) {
        profileContentPersonal.profilePersonalPhone.text = phone
    }

    override fun hidePhoneNumber() {
        profileContentPersonal.profilePersonalPhone.isVisible = false
    }

    /**
     * Hides only the card number view inside the card section; hideCardSection hides the section
     * root.
     */
    override fun hideCard() {
        profileContentCard.profileCard.hideView()
    }

    /**
     * profileCardStatus is shared by showPhoneNumberEditor, showCardUnavailable and
     * showRfidUnavailable, so whichever of them the presenter calls last sets the status text.
     */
    override fun showPhoneNumberEditor() {
        profileContentCard.profileCardStatus.text = getString(R.string.profile_card_edit_phone)
    }

    override fun showCardNumber(cardNumber: String) {
        profileContentCard.profileCard.text = cardNumber
    }

    override fun hideEditPersonalData() {
        binding.profileContentPersonal.profileEditPersonalData.hideView()
    }

    override fun showCardUnavailable() {
        profileContentCard.profileCardStatus.text = getString(R.string.profile_card_unavailable)
    }

    override fun showAddress(street: String) {
        profileContentInvoicing.profileInvoicingStreet.text = street
    }

    override fun hideAddress() {
        profileContentInvoicing.profileInvoicingStreet.isVisible = false
    }

    override fun showFloor(floor: String) {
        profileContentInvoicing.profileInvoicingFlat.text = floor
    }

    override fun hideFloor() {
        profileContentInvoicing.profileInvoicingFlat.isVisible = false
    }

    override fun showPostalCode(postalCode: String) {
        profileContentInvoicing.profileInvoicingPostalCode.text = postalCode
    }

    override fun hidePostalCode() {
        profileContentInvoicing.profileInvoicingPostalCode.isVisible = false
    }

    override fun showCity(city: String) {
        profileContentInvoicing.profileInvoicingCity.text = city
    }

    override fun hideCity() {
        profileContentInvoicing.profileInvoicingCity.isVisible = false
    }

    /**
     * Makes visible again every section, field and title that the personal and invoicing hide
     * methods can turn off, so a new render starts from a fully visible layout. It leaves texts
     * unchanged and does not touch the card, documents, delete button or status banners.
     */
    override fun clearProfile() {
        with(binding) {
            profileContentPersonal.root.isVisible = true
            profileContentInvoicing.root.isVisible = true
            profileInvoicingSeparator.isVisible = true
            with(profileContentPersonal) {
                profilePersonalEmail.isVisible = true
                profilePersonalPhone.isVisible = true
                profilePersonalBirthdate.isVisible = true
                profilePersonalBirthdateTitle.isVisible = true
            }
            with(profileContentInvoicing) {
                profileInvoicingTitle.isVisible = true
                profileInvoicingStreet.isVisible = true
                profileInvoicingFlat.isVisible = true
                profileInvoicingPostalCode.isVisible = true
                profileInvoicingCity.isVisible = true
            }
        }
    }

    /**
     * The two-argument call resolves to the injected navigate property, not to the one-argument
     * navigate override, which itself delegates here.
     */
    override fun runAction(command: (String) -> Screen) {
        navigate(context, command)
    }

    /**
     * Creates the adapter and attaches it to the document list; onViewCreated does not use the
     * RecyclerView that apply returns.
     */
    private fun initDocumentationAdapter(): RecyclerView = with(binding) {
        documentationAdapter = DocumentationAdapter(documentTypeListener)
        profileContentDocuments.profileDocumentList.apply {
            // The list is laid out inside the scrolling profile content, so it does not scroll by itself
            val documentLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
            }
            layoutManager = documentLayoutManager
            // Nested scrolling is also turned off, so scroll and fling gestures go to the
            // enclosing scroll container.
            isNestedScrollingEnabled = false
            adapter = documentationAdapter
        }
    }

    override fun showSecurityOptions() {
        with(binding) {
            profileDeleteButton.showView()
        }
    }

    override fun hideSecurityOptions() {
        with(binding) {
            profileDeleteButton.hideView()
        }
    }

    /**
     * Fills the banner with the manual verification texts; a tap goes through a one-second
     * throttle to the presenter's onEditContactClicked.
     */
    override fun showManualVerification() {
        with(binding) {
            showBlockedStatus(R.string.profile_manual_verification_title, R.string.profile_manual_verification_message)
            with(profileBlockedStatus.root) {
                showView()
                // Each call replaces any earlier listener with a new one holding a new LongRef, so
                // the throttle window restarts whenever this state is shown again.
                setOnClickListener(BlockedStatusRetryClickListener(lastClick = LongRef(), fragment = this@ProfileContentFragment))
            }
        }
    }

    /**
     * Uses the same banner with the payment-failed texts; a tap reaches onEditBankAccountClicked
     * through BlockedStatusClickListener, which gets the presenter through presenterOf.
     */
    override fun showPaymentFailedState() {
        with(binding) {
            showBlockedStatus(R.string.profile_blocked_status_title, R.string.profile_blocked_status_message)
            with(profileBlockedStatus.root) {
                showView()
                setOnClickListener(BlockedStatusClickListener(lastClick = LongRef(), fragment = this@ProfileContentFragment))
            }
        }
    }

    override fun showPendingVerification() {
        binding.profilePendingVerificationStatus.root.showView()
    }

    override fun hidePendingVerification() {
        binding.profilePendingVerificationStatus.root.hideView()
    }

    override fun hideBlockedStatus() {
        binding.profileBlockedStatus.root.hideView()
    }

    override fun hideDocuments() {
        binding.profileContentDocuments.root.hideView()
    }

    override fun showDocuments(documentations: List<ProfileEntry>) {
        documentationAdapter?.submitList(documentations)
    }

    override fun hideCardSection() {
        binding.profileContentCard.root.hideView()
    }

    override fun showCardSection() {
        binding.profileContentCard.root.showView()
    }

    /**
     * Reuses the blocked banner with a single plain string and disables its root, so touch taps no
     * longer trigger a click listener set by an earlier state.
     */
    override fun showExpiredStatus() {
        with(binding) {
            profileBlockedStatus.root.showView()
            profileBlockedStatus.profileBlockedStatusText.text = getString(R.string.profile_blocked_status)
            profileBlockedStatus.root.isEnabled = false
        }
    }

    /**
     * Builds the banner text as the title, a space and a line break, followed by the message in
     * bold and underline. For a title "Blocked" and a message "Tap to update", the text reads
     * "Blocked \n" followed by the styled "Tap to update".
     */
    private fun showBlockedStatus(
        @StringRes title: Int,
        @StringRes message: Int
    ) {
        with(binding) {
            val bodyPart = SpannableString(getString(message)).applyBold().applyUnderline()
            // append adds its CharSequence arguments in order, and only bodyPart carries spans, so
            // the title stays unstyled.
            val description = SpannableStringBuilder().append(getString(title), " \n", bodyPart)
            profileBlockedStatus.profileBlockedStatusText.text = description
        }
    }

    override fun showRfidUnavailable() {
        profileContentCard.profileCardStatus.text = getString(R.string.profile_card_rfid_unavailable)
    }

    override fun showCard() {
        profileContentCard.profileCard.showView()
    }

    /**
     * The isAdded check skips the dialog while the fragment is detached; at that point
     * childFragmentManager would throw IllegalStateException.
     */
    override fun showDeleteAccountDialog() {
        if (isAdded)
            // The receiver here is the class name string, which is passed below through this@with
            // as the fragment tag.
            with(getClassName(DecisionDialog::class)) {
                childFragmentManager.commit {
                    // Cancel and confirm go to the presenter's onDeleteUserCanceled and
                    // onDeleteUserConfirmed; the dialog is added as a tagged child fragment with
                    // no container.
                    DecisionDialog.newInstance(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.error,
                        title = getString(R.string.profile_deleteaccount_dialog_title),
                        subtitle = getString(R.string.profile_deleteaccount_dialog_subtitle),
                        negative = getString(R.string.profile_deleteaccount_dialog_button_cancel),
                        positive = getString(R.string.profile_deleteaccount_dialog_button_delete),
                        buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                        onNegative = presenter::onDeleteUserCanceled,
                        onPositive = presenter::onDeleteUserConfirmed,
                    ).also { fragment ->
                        add(fragment, this@with)
                    }
                }
            }
    }

    /**
     * Progress is shown with this fragment as the owner; hideDeleteProgress passes the same
     * fragment.
     */
    override fun showDeleteProgress() {
        loading.show(this)
    }

    override fun hideDeleteProgress() {
        loading.hide(this)
    }

    /**
     * Of the notice dialogs, only this one passes onDismiss, so closing it calls
     * presenter.onDismissDialog.
     */
    override fun showDeleteSuccess() {
        if (isAdded)
            with(getClassName(NoticeFragment::class)) {
                childFragmentManager.commit {
                    NoticeFragment.create(
                        icon = R.drawable.ic_info,
                        iconTint = R.color.info,
                        title = getString(R.string.profile_accountdeleted_dialog_title),
                        subtitle = getString(R.string.profile_accountdeleted_dialog_subtitle),
                        action = getString(R.string.general_dialog_button_understood),
                        isCancelable = false,
                        onDismiss = presenter::onDismissDialog,
                    ).also { fragment ->
                        add(fragment, this@with)
                    }
                }
            }
    }

    /**
     * Every error path, including the mapped error variants, ends in this one error message
     * dialog.
     */
    override fun showError(error: String) {
        showErrorMessageDialog(error)
    }

    /**
     * No dismiss callback is passed, so the presenter is not told when this notice closes.
     */
    override fun showPendingPaymentDialog() {
        if (isAdded)
            with(getClassName(NoticeFragment::class)) {
                childFragmentManager.commit {
                    NoticeFragment.create(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.error,
                        title = getString(R.string.profile_pendingpayment_dialog_title),
                        subtitle = getString(R.string.profile_pendingpayment_dialog_subtitle),
                        action = getString(R.string.general_dialog_button_understood),
                        isCancelable = false,
                    ).also { fragment ->
                        add(fragment, this@with)
                    }
                }
            }
    }

    /**
     * Follows the same pattern as the pending payment notice, with only the text resources changed
     * and no dismiss callback.
     */
    override fun showActiveTripDialog() {
        if (isAdded)
            with(getClassName(NoticeFragment::class)) {
                childFragmentManager.commit {
                    NoticeFragment.create(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.error,
                        title = getString(R.string.profile_activetrip_dialog_title),
                        subtitle = getString(R.string.profile_activetrip_dialog_subtitle),
                        action = getString(R.string.general_dialog_button_understood),
                        isCancelable = false,
                    ).also { fragment ->
                        add(fragment, this@with)
                    }
                }
            }
    }

    /**
     * The same notice pattern again, with the exceeded-attempts texts.
     */
    override fun showAttemptsDialog() {
        if (isAdded)
            with(getClassName(NoticeFragment::class)) {
                childFragmentManager.commit {
                    NoticeFragment.create(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.error,
                        title = getString(R.string.profile_exceededattempts_dialog_title),
                        subtitle = getString(R.string.profile_exceededattempts_dialog_subtitle),
                        action = getString(R.string.general_dialog_button_understood),
                        isCancelable = false,
                    ).also { fragment ->
                        add(fragment, this@with)
                    }
                }
            }
    }

    /**
     * The same notice pattern, with the credentials texts.
     */
    override fun showCredentialsDialog() {
        if (isAdded)
            with(getClassName(NoticeFragment::class)) {
                childFragmentManager.commit {
                    NoticeFragment.create(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.error,
                        title = getString(R.string.profile_credentials_dialog_title),
                        subtitle = getString(R.string.profile_credentials_dialog_subtitle),
                        action = getString(R.string.general_dialog_button_understood),
                        isCancelable = false,
                    ).also { fragment ->
                        add(fragment, this@with)
                    }
                }
            }
    }

    /**
     * Replaces whatever is in the logout container with a new LogoutFragment; the isAdded guard
     * skips this while the fragment is detached.
     */
    override fun showContent() {
        val containerId = R.id.profile_logout_container
        if (isAdded)
            childFragmentManager.replaceFragment(containerId, LogoutFragment.create())
    }

    /**
     * Finishes the activity that hosts this fragment, not just this fragment.
     */
    override fun close() {
        finishHostActivity()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileBinding =
        ProfileBinding.inflate(inflater, container, false)

    /**
     * Lets the presenter navigate through the view; the route goes through runAction to the
     * injected navigate function.
     */
    override fun navigate(route: (String) -> Screen) = runAction(route)

    /** Not blocked: no blocked banner. */
    override fun showUnverifiedStatus() = hideBlockedStatus()

    /**
     * Reverses hideAddressSection by making the invoicing block and its separator visible again.
     */
    override fun showAddressSection() {
        binding.profileContentInvoicing.root.isVisible = true
        binding.profileInvoicingSeparator.isVisible = true
    }

    /** Without RFID the card section lists the phone number that the card is linked to. */
    override fun showPhoneNumberList() = showCardSection()

    /**
     * Same as hideCard: only the card number view is hidden, not the section.
     */
    override fun hideCardNumber() = hideCard()

    /**
     * Each error variant maps to its own string resource and is then shown through showError.
     */
    override fun showServerError() = showError(getString(R.string.profile_error_server))

    override fun showTimeoutError() = showError(getString(R.string.profile_error_timeout))

    override fun showSessionExpiredError() = showError(getString(R.string.profile_error_session_expired))

    override fun showOfflineError() = showError(getString(R.string.profile_error_offline))

    // The composer's title shows the full name; the profile has no notification settings, birthplace or bank
    // account views.
    override fun showFirstName(firstName: String?) = Unit

    override fun hideFirstName() = Unit

    override fun showSurname(surname: String) = Unit

    override fun hideSurname() = Unit

    override fun showBirthPlace(birthPlace: String) = Unit

    override fun hideBirthPlace() = Unit

    override fun showBankAccount(bankAccount: String) = Unit

    override fun hideBankAccount() = Unit

    override fun enableNotifications() = Unit

    override fun disableNotifications() = Unit

    /**
     * The only notice here created with isCancelable true. Like the others, it is tagged with
     * NoticeFragment's class name, so every notice from this fragment uses the same tag.
     */
    override fun showIncompleteProfileDialog() {
        if (isAdded)
            with(getClassName(NoticeFragment::class)) {
                childFragmentManager.commit {
                    add(NoticeFragment.create(
                        icon = R.drawable.ic_info,
                        iconTint = R.color.info,
                        title = getString(R.string.profile_incomplete_dialog_title),
                        subtitle = getString(R.string.profile_incomplete_dialog_subtitle),
                        action = getString(R.string.general_dialog_button_understood),
                        isCancelable = true,
                    ), this@with)
                }
            }
    }

    companion object {

        /**
         * Lets the throttling listener classes in this module call the private presenter without
         * making the field public.
         */
        internal fun presenterOf(fragment: ProfileContentFragment) = fragment.presenter

        /**
         * Stores the profile under "extra:profile", the key that profileData reads back; any
         * mismatch in that key makes profileData throw.
         */
        fun newInstance(profile: ProfileData): ProfileContentFragment {
            return ProfileContentFragment().withArguments(
                "extra:profile" to profile,
            )
        }
    }
}
