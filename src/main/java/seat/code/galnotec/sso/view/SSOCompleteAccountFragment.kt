/*
 * Shows the form that completes an SSO account: two consent checkboxes, a country code chosen from
 * a bottom sheet, and a phone number. Listeners forward clicks and toggles to the presenter. The
 * Next button sends a snapshot of the form, read fresh from the views. The presenter then calls
 * back to show loading, field errors, a registration notice or an error dialog, to navigate, or to
 * close. Toggling a checkbox hides only that checkbox's error, while clearErrors resets all four.
 */
package seat.code.galnotec.sso.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import base.BaseFragment
import app.countrycode.CountryCodeBottomSheet
import databinding.SsoCompleteAccountBinding
import fragments.getClassName
import fragments.hideView
import fragments.makeInvisible
import fragments.onClick
import fragments.showView
import app.feature.flags.FeatureFlag
import seat.code.emobility.core.view.loading.Loading
import app.navigation.Screen
import app.notice.NoticeFragment
import org.kodein.di.instance
import sso.R
import sso.signin.SsoCompleteAccountPresenter as SSOCompleteAccountPresenter
import sso.signin.SignUpFields as SsoFormInput
import ssodi.ssoDi
import extensions.finishHostActivity
import extensions.showErrorMessageDialog

@SuppressWarnings("TooManyFunctions")
internal class SSOCompleteAccountFragment :
    BaseFragment<SsoCompleteAccountBinding>(R.layout.fragment_sso_complete_account),
    SSOCompleteAccountPresenter.View,
    FeatureFlag {
    companion object {
        fun create(): SSOCompleteAccountFragment {
            return SSOCompleteAccountFragment()
        }
    }

    // region dependencies
    private val presenter: SSOCompleteAccountPresenter by ssoDi().instance()

    private val navigate: (Context?, (String) -> Screen) -> Unit by ssoDi().instance()

    private val loading: Loading by ssoDi().instance()
    // endregion

    private val formInput: SsoFormInput
        get() = with(binding) {
            // Built anew on every read, so Next submits exactly what the views hold at click time.
            // The arguments are terms, privacy, country code text and phone text, in the
            // constructor's order.
            SsoFormInput(
                termsAndConditionsCheck.isChecked,
                privacyPolicyCheck.isChecked,
                countryCode.text.toString(),
                phone.text.toString()
            )
        }

    /**
     * Always reports this feature as enabled.
     */
    override fun isEnabled() = true

    /**
     * Inflates without attaching to the container, which is left to the fragment framework.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SsoCompleteAccountBinding = SsoCompleteAccountBinding.inflate(inflater, container, false)
    // endregion

    // region logic
    override fun setupListeners() {
        binding.next.onClick {
            presenter.onNextClicked(formInput)
        }

        binding.termsAndConditionsText.setOnLinkClickListener {
            presenter.onTermsAndConditionsClicked()
        }

        binding.privacyPolicyText.setOnLinkClickListener {
            presenter.onPrivacyPolicyClicked()
        }

        // Each checkbox handler also hides its own error view on any toggle, whether checked or
        // unchecked.
        binding.termsAndConditionsCheck.setOnCheckedChangeListener(this::onTermsCheckedChanged)
        binding.privacyPolicyCheck.setOnCheckedChangeListener(this::onPrivacyCheckedChanged)
        binding.countryCode.setOnClickListener(this::onCountryCodeClick)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only when there is no saved state, so the presenter can tell a first
        // creation from a recreation.
        presenter.bindView(this, savedInstanceState == null)
    }
    // endregion

    // region view implementation
    override fun showLoading() {
        loading.show(this)
    }

    override fun clearErrors() {
        // Resets all four error displays: the phone error through its layout, the consent errors
        // and the country code error through their own views.
        binding.phoneLayout.error = null
        binding.termsAndConditionsError.hideView()
        binding.privacyPolicyError.hideView()
        binding.countryCodeError.makeInvisible()
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun close() {
        finishHostActivity()
    }

    override fun finishFlow() {
        // Only makes the country code error invisible; it neither closes the screen nor navigates.
        binding.countryCodeError.makeInvisible()
    }

    override fun openScreen(navigationCommand: (String) -> Screen) {
        navigate(context, navigationCommand)
    }

    override fun showError(error: String) {
        showErrorMessageDialog(error)
    }

    override fun saveSsoCode(code: String) {
        // Fills the country code field that formInput later reads; the bottom sheet's choice
        // reaches this field only via the presenter.
        binding.countryCode.setText(code)
    }

    override fun showPhoneEmptyError() {
        // The two phone errors differ only in their message and in whether focus moves before or
        // after the error is set.
        binding.phone.requestFocus()
        binding.phoneLayout.error = getString(R.string.phone_empty_error)
    }

    override fun showPhoneInvalidError() {
        binding.phoneLayout.error = getString(R.string.phone_invalid_error)
        binding.phone.requestFocus()
    }

    override fun showCountryCodeError() {
        // Each of these three errors moves focus to its own control and reveals its own error
        // view.
        binding.countryCode.requestFocus()
        binding.countryCodeError.showView()
    }

    override fun showPrivacyPolicyError() {
        binding.privacyPolicyCheck.requestFocus()
        binding.privacyPolicyError.showView()
    }

    override fun showTermsError() {
        binding.termsAndConditionsCheck.requestFocus()
        binding.termsAndConditionsError.showView()
    }

    override fun showRegistrationError() {
        // Skipped when the fragment is detached, because getString and childFragmentManager both
        // need a host.
        if (isAdded) {
            val fragmentTag = NoticeFragment::class.getClassName()
            val ft = childFragmentManager.beginTransaction()

            val fragment = NoticeFragment.create(
                icon = R.drawable.ic_notice,
                iconTint = R.color.notice_background,
                title = getString(R.string.error_sso_create_title),
                subtitle = getString(R.string.error_sso_create_subtitle),
                action = getString(R.string.error_dialog_ok_button),
                isCancelable = true
            )

            ft.add(fragment, fragmentTag)
            ft.commit()
        }
    }
    // endregion

    // region private
    private fun onTermsCheckedChanged(button: CompoundButton, checked: Boolean) {
        presenter.onTermsAndConditionsToggled(checked)
        // The error stays hidden until the presenter calls showTermsError again.
        binding.termsAndConditionsError.hideView()
    }

    private fun onPrivacyCheckedChanged(button: CompoundButton, checked: Boolean) {
        presenter.onPrivacyPolicyToggled(checked)
        // Mirrors the terms handler for the privacy checkbox and its error view.
        binding.privacyPolicyError.hideView()
    }

    private fun onCountryCodeClick(view: View) {
        // The chosen code goes to the presenter rather than straight into the field; saveSsoCode
        // is how the view fills the field.
        CountryCodeBottomSheet { code ->
            presenter.onSsoCodeReceived(code)
        }.show(childFragmentManager, "CountryCodeSelectorSheet")
    }
    // endregion
}
