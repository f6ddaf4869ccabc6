/*
 * Shows a pass's terms of use (service-specific, renewable and deposit terms), each toggled by a
 * flag from the view model's state flow. The renewable text does not depend on state and is built
 * once per view in setupTermsText, while the deposit line is rebuilt on every emission from a
 * styled label plus the release period in days. Both texts start with a label produced by
 * getLocalizedText followed by a space and a plain string. The view model comes from the Kodein
 * container through a custom factory.
 */
package seat.code.emobility.basket.ui.view

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.basket.di.BasketDi
import app.ui.extensions.applySpan
import app.ui.extensions.launchRepeatOnLifecycle
import app.ui.extensions.viewBinding
import basket.ui.viewmodel.BasketPassTermsOfUseViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider
import seat.code.emobility.basket.R
import seat.code.emobility.basket.databinding.BasketPassTermsOfUseFragmentBinding

class BasketPassTermsOfUseFragment : Fragment(R.layout.basket_pass_terms_of_use_fragment), DIAware {

    companion object {
        fun create(): BasketPassTermsOfUseFragment {
            return BasketPassTermsOfUseFragment()
        }
    }

    /**
     * Lazy, so the container is looked up on first use, such as when the view model factory calls
     * direct.
     */
    override val di: DI by lazy { BasketDi.get().di }

    private val binding by viewBinding(BasketPassTermsOfUseFragmentBinding::bind)

    private val viewModel by viewModels<BasketPassTermsOfUseViewModel> {
        // Resolves the view model from the DI container
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a
                // BasketPassTermsOfUseViewModel, so the unchecked cast holds only because
                // viewModels requests that class.
                return direct.provider<BasketPassTermsOfUseViewModel>()() as T
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateObservers()
        // Runs once per created view, whatever the state, so the renewable text is already present
        // whenever its flag makes it visible.
        setupTermsText()
    }

    private fun getLocalizedText(@StringRes text: Int): SpannableString {
        // Wraps the resource string and returns the result of applySpan, which gives the labels
        // their styling.
        return SpannableString(getString(text)).applySpan()
    }

    private fun initStateObservers() {
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.stateFlow.collect { productDetailTermsOfUseState ->
                binding.root.isVisible = productDetailTermsOfUseState.hasTermsOfUse
                binding.termsOfUseTitle.isVisible = productDetailTermsOfUseState.hasTermsOfUse
                binding.termsOfUseByService.isVisible = productDetailTermsOfUseState.hasServiceTermsOfUse
                // The text is assigned even when the view is hidden.
                binding.termsOfUseByService.text = productDetailTermsOfUseState.serviceTermsOfUse
                binding.termsOfUseRenewable.isVisible = productDetailTermsOfUseState.hasRenewableTermsOfUse
                // Built as label, one space, then deposit_release_format with depositReleaseInDays
                // substituted, so a value of 3 fills the format with 3.
                binding.termsOfUseDeposit.text = SpannableStringBuilder()
                    .append(getLocalizedText(R.string.deposit_label))
                    .append(" ")
                    .append(
                        getString(
                            R.string.deposit_release_format,
                            productDetailTermsOfUseState.depositReleaseInDays
                        )
                    )
                // Equivalent to setting isVisible to hasDepositTermsOfUse; the text above is built
                // even when the line is hidden.
                binding.termsOfUseDeposit.isGone = !productDetailTermsOfUseState.hasDepositTermsOfUse
            }
        }
    }

    private fun setupTermsText() {
        // Same pattern as the deposit line, but both parts come straight from string resources.
        binding.termsOfUseRenewable.text = SpannableStringBuilder()
            .append(getLocalizedText(R.string.terms_of_use_renewable_bold))
            .append(" ")
            .append(getString(R.string.terms_of_use_renewable_text))
    }
}
