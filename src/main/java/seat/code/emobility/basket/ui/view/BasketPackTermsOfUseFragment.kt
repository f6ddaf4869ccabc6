/*
 * Shows two fixed terms paragraphs and hides the whole screen when the view model's state reports
 * no terms of use. Each paragraph is a label passed through applyBoldSpan, then a space, then
 * plain text, all taken from string resources rather than from state. onViewCreated first starts
 * the visibility collector, then sets the text once. The view model comes from
 * TermsViewModelFactory, which resolves it from this fragment's own Kodein container.
 */
package seat.code.emobility.basket.ui.view

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.basket.di.BasketDiProvider
import app.ui.extensions.applyBoldSpan
import app.ui.extensions.launchRepeatOnLifecycle
import app.ui.extensions.viewBinding
import basket.ui.viewmodel.BasketPackTermsOfUseViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider
import seat.code.emobility.basket.R
import seat.code.emobility.basket.databinding.BasketPackTermsOfUseFragmentBinding

class BasketPackTermsOfUseFragment: Fragment(R.layout.basket_pack_terms_of_use_fragment), DIAware {

    /**
     * Built on first read, when TermsViewModelFactory casts this fragment to DIAware and resolves
     * from it.
     */
    override val di: DI by lazy { BasketDiProvider.create().di }
    private val binding by viewBinding(BasketPackTermsOfUseFragmentBinding::bind)
    private val viewModel: BasketPackTermsOfUseViewModel by viewModels {
        TermsViewModelFactory(this, null)
    }

    /**
     * getString needs the fragment attached to a context. The only callers run from onViewCreated,
     * where that holds.
     */
    private fun createStyledString(resId: Int): SpannableString {
        return applyBoldSpan(SpannableString(getString(resId)))
    }

    private fun initStateObservers() {
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            // The state drives visibility only; the terms text does not depend on it.
            viewModel.stateFlow.collect { state ->

                binding.root.isVisible = state.hasTermsOfUse
            }
        }
    }

    /**
     * For label "A" and text "B" the result reads "A B". applyBoldSpan is applied to the label's
     * SpannableString alone, so the space and the text carry no span from it.
     */
    private fun bindTermsText() {
        binding.firstTerms.text = SpannableStringBuilder()
            .append(createStyledString(R.string.basket_terms_first_label))
            .append(" ")
            .append(getString(R.string.basket_terms_first_text))

        binding.secondTerms.text = SpannableStringBuilder()
            .append(createStyledString(R.string.basket_terms_second_label))
            .append(" ")
            .append(getString(R.string.basket_terms_second_text))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateObservers()
        // The text does not depend on state, so it is set once per view creation rather than
        // inside the collector.
        bindTermsText()
    }


    companion object TermsFragmentCompanion {
        fun newInstance(): BasketPackTermsOfUseFragment {
            return BasketPackTermsOfUseFragment()
        }
    }

    // Resolves the view model through the fragment's Kodein container.
    private class TermsViewModelFactory(private val fragment: Fragment,
                                          private val arg: Any?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Calling the Kodein provider yields the instance, resolved with the null tag passed
            // above. modelClass is not consulted.
            return (fragment as DIAware).direct.provider<BasketPackTermsOfUseViewModel>(tag = arg)() as T
        }
    }
}
