/*
 * Hosts the phone verification code screen as the passive view of PhoneVerificationPresenter.
 * newInstance stores email, password, phone number and a send-on-launch flag in the arguments, and
 * the getters read them back on each access. onViewCreated binds the presenter, which pulls those
 * values and the typed code from the view and drives the UI back through the show, clear, loading
 * and close callbacks. Error notices are NoticeFragments added to the child fragment manager, and
 * their dismissal is reported back to the presenter so it can continue the flow.
 */
package seat.code.emobility.phoneverification.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.PhoneVerificationBinding
import di.phoneVerificationDi
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import app.feature.flags.FeatureFlag
import fragments.getClassName
import fragments.withArguments
import app.navigation.Screen
import app.notice.NoticeFragment
import org.kodein.di.instance
import resources.BindingInflater
import resources.Dimens
import resources.IconResources
import resources.Strings
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.phoneverification.presentation.PhoneVerificationPresenter
import ui.snackbar.showSnackbar

internal class PhoneVerificationFragment : BaseFragment<PhoneVerificationBinding>(BindingInflater.phoneVerification),
    PhoneVerificationPresenter.PhoneVerificationView, FeatureFlag {

    /**
     * Resolved lazily from the feature's DI container on first use, which happens in onViewCreated
     * when the view is bound.
     */
    private val presenter: PhoneVerificationPresenter by phoneVerificationDi.instance()

    /**
     * Takes the current context plus a function from String to Screen, and bindCommands hands the
     * presenter's function to it unchanged.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by phoneVerificationDi.instance()

    private val loading: Loading by phoneVerificationDi.instance()

    /**
     * Throws IllegalArgumentException if the fragment was built without newInstance or the key is
     * missing, because requireNotNull rejects a null string.
     */
    override val email: String
        get() = requireNotNull(arguments?.getString(EXTRA_EMAIL)) { "The email argument must not be null." }

    override val password: String
        get() = requireNotNull(arguments?.getString(EXTRA_PASSWORD)) { "The password argument must not be null." }

    private val phoneNumber: String
        get() = requireNotNull(arguments?.getString(EXTRA_PHONE_NUMBER)) { "The phone number argument must not be null." }

    /**
     * requireNotNull only checks that the bundle exists, so a bundle without this key yields
     * false, the Bundle.getBoolean default.
     */
    override val sendCodeOnLaunch: Boolean
        get() = requireNotNull(arguments) { "The sendCodeOnLaunch argument must not be null." }
            .getBoolean(EXTRA_SEND_CODE_ON_LAUNCH)

    /**
     * Read from the input widget on every access, so the presenter always sees the current text
     * rather than a cached copy.
     */
    override val enteredCode: String
        get() = binding.codeView.text.toString()

    companion object {
        private const val EXTRA_EMAIL = "extra:email"
        private const val EXTRA_PASSWORD = "extra:password"
        // This key reuses the Android platform's standard phone-number extra name, while the other
        // keys use a local prefix.
        private const val EXTRA_PHONE_NUMBER = "android.intent.extra.PHONE_NUMBER"
        private const val EXTRA_SEND_CODE_ON_LAUNCH = "extra:sendCodeOnLaunch"

        /** Returns a new instance of this fragment using the provided parameters. */
        fun newInstance(email: String, password: String, phoneNumber: String, sendCodeOnLaunch: Boolean) =
            PhoneVerificationFragment().withArguments(
                EXTRA_EMAIL to email,
                EXTRA_PASSWORD to password,
                EXTRA_PHONE_NUMBER to phoneNumber,
                EXTRA_SEND_CODE_ON_LAUNCH to sendCodeOnLaunch
            )
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh creation and false when the fragment is restored from
        // saved state, so the presenter can tell the two apart.
        presenter.bindView(this, savedInstanceState == null)
        setPhoneNumberText()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PhoneVerificationBinding =
        PhoneVerificationBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        // Clicks that follow the previous handled one within a second are ignored.
        var lastBackClickTime = 0L
        binding.back.setOnClickListener {
            // Example: a click at 5000 ms is handled and stored, a click at 5600 ms (difference
            // 600) is dropped, and a click at 6100 ms (difference 1100) is handled. Dropped clicks
            // do not move the timestamp.
            if (SystemClock.elapsedRealtime() - lastBackClickTime > 1000L) {
                lastBackClickTime = SystemClock.elapsedRealtime()
                presenter.onBackClicked()
            }
        }
        // Uses its own timestamp, so the back and resend buttons are throttled independently of
        // each other.
        var lastResendClickTime = 0L
        binding.resendCode.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastResendClickTime > 1000L) {
                lastResendClickTime = SystemClock.elapsedRealtime()
                presenter.resendCode()
            }
        }
        binding.codeView.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                // Fires on every edit, including the programmatic clear in clearCodeInput.
                presenter.onCodeChanged()
            }
        })
    }

    override fun bindCommands(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun showAttemptsBlockedDialog() {
        // getString and childFragmentManager need an attached fragment, so when the fragment is
        // detached the dialog is skipped without any report to the presenter.
        if (isAdded) {
            // Every notice on this screen uses the same tag, the NoticeFragment class name.
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = IconResources.errorIcon,
                    iconTint = Dimens.dialogBackground,
                    title = getString(Strings.attemptsBlockedErrorDialogTitle),
                    subtitle = getString(Strings.attemptsBlockedErrorDialogSubtitle),
                    action = getString(Strings.attemptsBlockedErrorDialogAction),
                    isCancelable = true,
                    onDismiss = { presenter.onDialogDismissed() }
                ),
                tag
            )
            // commit is asynchronous, so the notice appears after the current frame's pending
            // transactions run.
            transaction.commit()
        }
    }

    override fun showAttemptsLimitDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = IconResources.errorIcon,
                    iconTint = Dimens.dialogBackground,
                    title = getString(Strings.attemptsLimitErrorDialogTitle),
                    subtitle = getString(Strings.attemptsLimitErrorDialogSubtitle),
                    action = getString(Strings.attemptsLimitErrorDialogAction),
                    isCancelable = true,
                    onDismiss = { presenter.onDialogDismissed() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showErrorMessage(error: String) {
        showErrorMessageDialog(error) { presenter.onDialogDismissed() }
    }

    /**
     * This notice cannot be cancelled, and its dismissal goes to onLoginErrorDismissed instead of
     * the shared onDialogDismissed path.
     */
    override fun showLoginError(error: String) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            val message = getString(Strings.loginErrorSubtitle)
            transaction.add(
                NoticeFragment.create(
                    icon = IconResources.errorIcon,
                    iconTint = Dimens.dialogBackground,
                    title = getString(Strings.loginErrorTitle),
                    subtitle = message,
                    action = getString(Strings.loginErrorAction),
                    isCancelable = false,
                    onDismiss = { presenter.onLoginErrorDismissed() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * isCancelable is not passed here, so this notice and the code-expired one use
     * NoticeFragment.create's default.
     */
    override fun showCodeMismatchDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = IconResources.errorIcon,
                    iconTint = Dimens.dialogBackground,
                    title = getString(Strings.codeMismatchErrorTitle),
                    subtitle = getString(Strings.codeMismatchErrorSubtitle),
                    action = getString(Strings.codeMismatchErrorAction),
                    onDismiss = { presenter.onDialogDismissed() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showCodeExpiredDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = IconResources.errorIcon,
                    iconTint = Dimens.dialogBackground,
                    title = getString(Strings.codeExpiredErrorTitle),
                    subtitle = getString(Strings.codeExpiredErrorSubtitle),
                    action = getString(Strings.codeExpiredErrorAction),
                    onDismiss = { presenter.onDialogDismissed() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun clearCodeInput() {
        // Focus is requested first, and the following setText("") then triggers onCodeChanged
        // through the text watcher.
        binding.codeView.requestFocus()
        binding.codeView.setText("")
    }

    override fun showResendCodeSnackbar() {
        showSnackbar(binding.root, getString(Strings.resendCodeSnackbar))
            .show()
    }

    /**
     * The loading indicator is tied to this fragment, and hideLoading must receive the same
     * fragment to remove it.
     */
    override fun showLoading() = loading.show(fragment = this)

    override fun hideLoading() = loading.hide(fragment = this)

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    override fun close() = finishHostActivity()

    private fun setPhoneNumberText() {
        // An empty or whitespace-only number selects the fallback text. Otherwise the number is
        // formatted into the message, for example "600123456" filling the placeholder of
        // phoneNumberMessage.
        binding.phoneNumber.text = if (phoneNumber.isNotBlank()) getString(Strings.phoneNumberMessage, phoneNumber) else getString(Strings.phoneNumberMessageFallback)
    }

    /**
     * Notifies the presenter as if back were clicked, then always reports true, without the
     * one-second throttle used by the back button.
     */
    override fun isEnabled(): Boolean {
        presenter.onBackClicked()
        return true
    }
}
