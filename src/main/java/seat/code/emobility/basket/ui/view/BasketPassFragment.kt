/*
 * Shows the basket's pass summary (pass name, pass price, total, formatted details and an optional
 * discount) by collecting the view model's basket stream and writing each emitted state into the
 * view binding. The view model is obtained from the Kodein container through a custom factory, and
 * the binding is only used inside the collector, which starts from onViewCreated. The whole root
 * view is hidden whenever the state's total price string is empty.
 */
package seat.code.emobility.basket.ui.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.basket.di.BasketDi
import app.ui.extensions.launchRepeatOnLifecycle
import app.ui.extensions.viewBinding
import basket.ui.viewmodel.BasketPassViewModel
import formatting.TextFormatter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider
import seat.code.emobility.basket.R
import seat.code.emobility.basket.databinding.BasketProductFragmentBinding

class BasketPassFragment : Fragment(R.layout.basket_product_fragment), DIAware {

    companion object {
        fun create(): BasketPassFragment {
            return BasketPassFragment()
        }
    }

    /**
     * Lazy, so the container is looked up on first use, such as when the view model factory calls
     * direct.
     */
    override val di: DI by lazy { BasketDi.get().di }

    private val binding by viewBinding(BasketProductFragmentBinding::bind)

    private val viewModel by viewModels<BasketPassViewModel> {
        // Resolves the view model from the DI container
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a BasketPassViewModel from the
                // provider, so the unchecked cast holds only because viewModels requests that
                // class.
                return direct.provider<BasketPassViewModel>()() as T
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateObservers()
    }

    private fun initStateObservers() {
        // Scoped to viewLifecycleOwner rather than the fragment, so collection is tied to the view
        // that the binding points into.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.subscribeToBasketStream().collect { productDetailBasketState ->
                binding.root.isVisible = productDetailBasketState.totalProductPrice.isNotEmpty()
                with(binding.passInfo) {
                    // Despite its name this holds Resources, which TextFormatter.format receives
                    // together with the colour resource.
                    val context = root.resources
                    // The label and the value both show the pass name.
                    passNameLabel.text = productDetailBasketState.passName
                    passNameValue.text = productDetailBasketState.passName
                    passPriceValue.text = productDetailBasketState.passPrice
                    totalPriceValue.text = productDetailBasketState.totalProductPrice
                    passDetails.text = TextFormatter.format(
                        productDetailBasketState.passDetails,
                        context,
                        R.color.pass_details_text
                    )
                    // Visibility comes only from the discount code; an empty code hides the name,
                    // though its text is still set below.
                    discountName.isVisible = productDetailBasketState.discountCode.isNotEmpty()
                    discountName.text = getString(R.string.discount_name_format, productDetailBasketState.discountCode)
                    // Checked independently of the discount code, so a price can show even when
                    // the name is hidden.
                    discountPrice.isVisible = productDetailBasketState.discountPrice.isNotEmpty()
                    discountPrice.text = productDetailBasketState.discountPrice
                }
            }
        }
    }
}
