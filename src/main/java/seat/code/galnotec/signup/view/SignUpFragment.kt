/*
 * Implements the sign-up form as the presenter's view: the presenter reads field values and
 * checkbox states through the SignUpView properties, and the fragment shows whatever errors,
 * dialogs or loading state it is asked for. onViewCreated binds the presenter and then sets the
 * password helper text, while setupListeners sends button taps, text edits and checkbox changes
 * back to presenter methods. Field errors sit on the input layouts and are cleared when the
 * matching text changes or when clearErrors runs. Server-side outcomes appear as DecisionDialog or
 * NoticeFragment children, added only while the fragment is attached. Presenter, navigator and
 * loading come from signUpDi through property delegation.
 */
package seat.code.galnotec.signup.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import base.BaseFragment
import app.feature.flags.FeatureFlag
import fragments.getClassName
import fragments.hideView
import fragments.makeInvisible
import fragments.showView
import app.countrycode.CountryCodeBottomSheet
import app.navigation.Screen
import org.kodein.di.instance
import pl0.R
import app.config.FeatureFlags
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import tl0.SignUpBinding
import ul0.signUpDi
import seat.code.emobility.core.view.loading.Loading
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import signup.presentation.SignUpPresenter

/**
 * Serves as both the SignUpPresenter.SignUpView and a FeatureFlag; the FeatureFlag check,
 * isEnabled, also forwards to the presenter.
 */
class SignUpFragment : BaseFragment<SignUpBinding>(R.layout.a),
    SignUpPresenter.SignUpView,
    FeatureFlag {
    private val presenter: SignUpPresenter by signUpDi().instance()
    /**
     * Takes the fragment's context, which is null once the fragment is detached, and a function
     * that builds the target Screen from a String.
     */
    private val navigator: (Context?, (String) -> Screen) -> Unit by signUpDi().instance()
    private val loading: Loading by signUpDi().instance()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = SignUpBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The presenter is told whether this is a fresh start (no saved state).
        presenter.bindView(this, savedInstanceState == null)
        updatePasswordHelper()
    }


    /**
     * When the flag is off, the marketing title and checkbox are set to GONE, and
     * isMarketingAccepted then reports false whatever the checkbox holds.
     */
    private fun updateMarketingViews() {

        val isEnabled = FeatureFlags.signUp().isMarketingEnabled()
        with(binding) {
            marketingTitle.visibility = if (isEnabled) View.VISIBLE else View.GONE
            marketingCheck.visibility = if (isEnabled) View.VISIBLE else View.GONE

        }
    }

    /**
     * Helper text is string q formatted with the minimum length from the password policy flag;
     * showPasswordInvalidError reuses the same text as an error.
     */
    private fun updatePasswordHelper() {
        binding.passwordInput.helperText =
            getString(R.string.q, FeatureFlags.passwordPolicy().minLength().toString())
    }

    /**
     * Each debounce timer is a local variable captured by its own click lambda. Each button
     * therefore keeps a separate timestamp, and every call of setupListeners starts both
     * timestamps at zero.
     */
    override fun setupListeners() {
        updateMarketingViews()

        // Clicks less than a second after the last accepted one are ignored.
        var debounceTimer = 0L
        // Back taps go to presenter.onContinueClicked. With the timer at 0, the first tap passes
        // because elapsedRealtime counts milliseconds since boot. A second tap 800 ms later is
        // dropped, and one 1001 ms later passes and resets the timestamp.
        binding.back.setOnClickListener {
            if (SystemClock.elapsedRealtime() - debounceTimer > 1000) {
                debounceTimer = SystemClock.elapsedRealtime()
                presenter.onContinueClicked()
            }
        }

        // Save has its own timestamp, so a recent back tap does not block a save tap.
        var saveDebounceTimer = 0L
        binding.save.setOnClickListener {
            if (SystemClock.elapsedRealtime() - saveDebounceTimer > 1000) {
                saveDebounceTimer = SystemClock.elapsedRealtime()
                presenter.onSave()
            }
        }

        // Each text watcher only clears its own field's error on every edit, so an error set by
        // the presenter disappears as soon as the user starts correcting that field.
        binding.emailView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val str = s.toString()
                binding.emailInput.error = null
            }
        })

        // showEmailMismatchError sets its error on confirmEmailInput, and this watcher clears it
        // again.
        binding.confirmEmailView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val str = s.toString()
                binding.confirmEmailInput.error = null
            }

        })

        // Clears only the error; the helper text set in onViewCreated is left as it is.
        binding.passwordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val str = s.toString()
                binding.passwordInput.error = null
            }
        })

        binding.phoneNumberView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val str = s.toString()
                binding.phoneNumberInput.error = null
            }
        })

        binding.btnTermsConditions.setOnClickListener {
            presenter.onTermsAndConditionsClicked()
        }

        binding.btnPrivacyPolicy.setOnClickListener {
            presenter.onPrivacyPolicyClicked()
        }

        // The code picked in the sheet goes to onInvitationCodeEntered. setInvitationCode also
        // writes into countryName, which name reads back.
        binding.countryName.setOnClickListener {
            CountryCodeBottomSheet { code -> presenter.onInvitationCodeEntered(code) }
                .show(childFragmentManager, "CountryCodeSelectorSheet")
        }

        // tcNewsChk reports its state through onPhoneFocusChanged. It hides the terms error on
        // both check and uncheck, undoing showTermsNotAcceptedError.
        binding.tcNewsChk.setOnCheckedChangeListener { _, isChecked ->
            presenter.onPhoneFocusChanged(isChecked)
            binding.termsAndConditionsError.hideView()
        }


        // btnDataPolicy reports through onPasswordFocusChanged and hides the privacy error shown
        // by showPrivacyNotAcceptedError.
        binding.btnDataPolicy.setOnCheckedChangeListener { _, isChecked ->
            presenter.onPasswordFocusChanged(isChecked)
            binding.privacyPolicyError.hideView()
        }

        // marketingCheck reports through onEmailFocusChanged and has no error view to hide.
        binding.marketingCheck.setOnCheckedChangeListener { _, isChecked ->
            presenter.onEmailFocusChanged(isChecked)

        }

    }


    override val isTermsAndConditionsAccepted: Boolean get() {
        return binding.tcNewsChk.isChecked
    }

    /**
     * Returns false while marketing is disabled, even if the hidden checkbox is still checked.
     */
    override val isMarketingAccepted: Boolean get() {
        return if (FeatureFlags.signUp().isMarketingEnabled()) {
            binding.marketingCheck.isChecked
        } else {
            false
        }
    }

    /**
     * Focuses countryName, the same field the country-code sheet fills. clearErrors calls
     * makeInvisible on countryCodeError, while the terms and privacy errors are left to their
     * checkbox listeners.
     */
    override fun showNameMissingError() {
        with(binding) {
            countryName.requestFocus()
            countryCodeError.showView()
        }
    }

    override fun showTermsNotAcceptedError() {
        with(binding) {
            tcNewsChk.requestFocus()
            termsAndConditionsError.showView()
        }
    }

    override val isPrivacyPolicyAccepted: Boolean get() {
        return binding.btnDataPolicy.isChecked
    }

    override fun showPrivacyNotAcceptedError() {
        with(binding) {
            btnDataPolicy.requestFocus()
            privacyPolicyError.showView()
        }
    }

    /**
     * Every read of this flag calls presenter.onNextClicked and then reports true.
     */
    override fun isEnabled(): Boolean {
        presenter.onNextClicked()
        return true
    }

    override val password: String get() {
        return binding.passwordView.text.toString()
    }

    override val email: String get() {
        return binding.emailView.text.toString().trim()
    }

    override val confirmEmail: String get() {
        return binding.confirmEmailView.text.toString().trim()
    }

    override val name: String get() {
        return binding.countryName.text.toString()
    }

    override val phoneNumber: String get() {
        return binding.phoneNumberView.text.toString()
    }

    /**
     * getString and childFragmentManager need an attached fragment, so the dialog is skipped when
     * isAdded is false. The positive button calls onGoToLoginClicked and the negative button calls
     * onCancelClicked.
     */
    override fun showEmailInUseError() {
        if (isAdded) {
            // The tag comes from the dialog class, so every NoticeFragment added in this class
            // uses the same tag.
            val tag = getClassName(DecisionDialog::class)
            // The fragment-ktx commit runs the block in one transaction and commits it;
            // add(dialog, tag) attaches the dialog without a view container.
            childFragmentManager.commit {
                val dialog = DecisionDialog.newInstance(
                    icon = R.drawable.a,
                    iconTint = R.color.a,
                    title = getString(R.string.b),
                    subtitle = getString(R.string.a),
                    positive = getString(R.string.d),
                    negative = getString(R.string.c),
                    onPositive = { presenter.onGoToLoginClicked() },
                    onNegative = { presenter.onCancelClicked() }
                )
                add(dialog, tag)
            }
        }
    }

    /**
     * Among the NoticeFragment calls, only this one passes onDismiss, which ties dismissal to
     * presenter.onCloseClicked.
     */
    override fun showSignUpError() {
        if (isAdded) {
            val tag = getClassName(NoticeFragment::class)
            childFragmentManager.commit {
                val dialog = NoticeFragment.create(
                    icon = R.drawable.c,
                    iconTint = R.color.c,
                    title = getString(R.string.x),
                    subtitle = getString(R.string.v),
                    action = getString(R.string.w),
                    onDismiss = presenter::onCloseClicked
                )
                add(dialog, tag)
            }
        }
    }

    override fun showEmailInvalidError() {
        with(binding) {
            emailView.requestFocus()
            emailInput.error = getString(R.string.m)
        }
    }

    override fun showEmailEmptyError() {
        with(binding) {
            emailView.requestFocus()
            emailInput.error = getString(R.string.f)
        }
    }

    override fun showEmailMismatchError() {
        with(binding) {
            confirmEmailInput.requestFocus()
            confirmEmailInput.error = getString(R.string.e)
        }
    }

    /**
     * The error goes on invitationCodeLayout, the layout that navigateToHome shows and
     * navigateToOnboarding hides.
     */
    override fun showInvitationCodeEmptyError() {
        with(binding) {
            invitationCodeLayout.error = getString(R.string.g)
            invitationCodeView.requestFocus()
        }
    }

    override fun showPasswordEmptyError() {
        with(binding) {
            passwordView.requestFocus()
            passwordInput.error = getString(R.string.h)
        }
    }

    /**
     * Uses the same minimum-length text as the helper, now shown as the error; a minLength of 8
     * formats string q with "8".
     */
    override fun showPasswordInvalidError() {
        with(binding) {
            passwordView.requestFocus()
            passwordInput.error =
                getString(R.string.q, FeatureFlags.passwordPolicy().minLength().toString())
        }
    }

    override fun showPhoneInvalidError() {
        with(binding) {
            phoneNumberInput.error = getString(R.string.r)
            phoneNumberView.requestFocus()
        }
    }

    override fun showPhoneEmptyError() {
        with(binding) {
            phoneNumberView.requestFocus()
            phoneNumberInput.error = getString(R.string.i)
        }
    }

    /**
     * Resets the five field errors and countryCodeError at once. termsAndConditionsError and
     * privacyPolicyError are not touched here.
     */
    override fun clearErrors() {
        with(binding) {
            emailInput.error = null
            confirmEmailInput.error = null
            passwordInput.error = null
            phoneNumberInput.error = null
            invitationCodeLayout.error = null
            countryCodeError.makeInvisible()
        }
    }

    /**
     * Follows the same attached-only pattern as showSignUpError, with no dismiss callback.
     */
    override fun showPrivacyError() {
        if (isAdded) {
            val tag = getClassName(NoticeFragment::class)
            childFragmentManager.commit {
                val dialog = NoticeFragment.create(
                    icon = R.drawable.b,
                    iconTint = R.color.b,
                    title = getString(R.string.l),
                    subtitle = getString(R.string.j),
                    action = getString(R.string.k)
                )
                add(dialog, tag)
            }
        }
    }

    /**
     * Shares icon and tint with showPrivacyError and likewise passes no dismiss callback.
     */
    override fun showNotAllowedError() {
        if (isAdded) {
            val tag = getClassName(NoticeFragment::class)
            childFragmentManager.commit {
                val dialog = NoticeFragment.create(
                    icon = R.drawable.b,
                    iconTint = R.color.b,
                    title = getString(R.string.u),
                    subtitle = getString(R.string.s),
                    action = getString(R.string.t)
                )
                add(dialog, tag)
            }
        }
    }

    override fun showLoading() {
        loading.show(fragment = this@SignUpFragment)
    }

    override fun hideLoading() {
        loading.hide(fragment = this@SignUpFragment)
    }

    /**
     * Public but not an override; shows its text in the same error dialog as showGenericError.
     */
    fun showMessage(value: String) {
        showErrorMessageDialog(value)
    }

    override fun showGenericError(message: String) {
        showErrorMessageDialog(message)
    }

    override fun showServerError() {
        if (isAdded) {
            val tag = getClassName(NoticeFragment::class)
            childFragmentManager.commit {
                val dialog = NoticeFragment.create(
                    icon = R.drawable.d,
                    iconTint = R.color.d,
                    title = getString(R.string.p),
                    subtitle = getString(R.string.o),
                    action = getString(R.string.n)
                )
                add(dialog, tag)
            }
        }
    }

    /**
     * navigateToHome only shows the invitation-code layout and navigateToOnboarding only hides it;
     * neither leaves this screen.
     */
    override fun navigateToHome() {
        binding.invitationCodeLayout.showView()
    }

    override fun navigateToOnboarding() {
        binding.invitationCodeLayout.hideView()
    }

    override fun setInvitationCode(code: String?) {
        binding.countryName.setText(code)
    }

    /**
     * Returns null when the invitation-code flag is off, and "" when the flag is on but the field
     * is empty.
     */
    override val invitationCode: String? get() {
        return if (FeatureFlags.signUp().isInvitationCodeEnabled()) {
            binding.invitationCodeView.text.toString()
        } else {
            null
        }
    }

    /**
     * Finishes the host activity instead of clearing the fields.
     */
    override fun resetForm() {
        finishHostActivity()
    }

    /**
     * Passes the nullable context and the screen builder straight to the injected navigator.
     */
    override fun navigateTo(command: (String) -> Screen) {
        navigator.invoke(context, command)
    }

    /**
     * The named companion's newInstance takes no arguments and sets no Bundle.
     */
    companion object Factory {
        fun newInstance(): SignUpFragment = SignUpFragment()
    }
}
