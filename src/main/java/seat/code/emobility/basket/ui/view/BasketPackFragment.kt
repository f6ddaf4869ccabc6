/*
 * Shows a pack's name, unit price, total price and formatted details, driven by the view model's
 * state flow. onViewCreated starts a collector that rewrites every field on each emission. The
 * view model is obtained lazily through ProductViewModelFactory, which resolves
 * BasketPackViewModel from this fragment's own Kodein container. An empty total price hides the
 * whole screen, and the discount views stay hidden.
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
import app.basket.di.BasketDiProvider
import app.ui.extensions.launchRepeatOnLifecycle
import app.ui.extensions.viewBinding
import app.ui.text.format
import basket.ui.viewmodel.BasketPackViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider
import seat.code.emobility.basket.R
import seat.code.emobility.basket.databinding.BasketProductFragmentBinding

class BasketPackFragment: Fragment(R.layout.basket_product_fragment), DIAware {

    /**
     * Built on first read, which happens when ProductViewModelFactory resolves the view model. The
     * factory casts the fragment to DIAware, so this property is what it reads.
     */
    override val di: DI by lazy { BasketDiProvider.create().di }
    private val binding by viewBinding(BasketProductFragmentBinding::bind)
    /**
     * The view model is created once for the fragment's scope, on first access inside the
     * collector. It is built by the factory with a null tag.
     */
    private val viewModel: BasketPackViewModel by viewModels {
        ProductViewModelFactory(this, null)
    }

    private fun initStateObservers() {
        // The collector is scoped to viewLifecycleOwner rather than the fragment, so it is tied to
        // the view that binding touches.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.stateFlow.collect { state ->

                binding.root.isVisible = state.totalProductPrice.isNotEmpty()
                binding.content.productName.text = state.packName
                binding.content.productTitle.text = state.packName
                binding.content.price.text = state.packPrice
                binding.content.totalPrice.text = state.totalProductPrice
                // The pack details are formatted with this screen's resources and the
                // basket_pack_details colour.
                binding.content.description.text = state.packDetails.format(binding.content.root.resources, R.color.basket_pack_details)

                // Both discount views are hidden again on every emission, so this screen never
                // shows them.
                binding.content.discountName.isVisible = false
                binding.content.discountPrice.isVisible = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateObservers()
    }


    companion object ProductFragmentCompanion {
        fun newInstance(): BasketPackFragment {
            return BasketPackFragment()
        }
    }

    // Resolves the view model through the fragment's Kodein container.
    private class ProductViewModelFactory(private val fragment: Fragment,
                                          private val arg: Any?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // provider with a tag returns a function, and calling it yields the instance.
            // modelClass is not consulted, and the tag is the null passed above.
            return (fragment as DIAware).direct.provider<BasketPackViewModel>(tag = arg)() as T
        }
    }
}
