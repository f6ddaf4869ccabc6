/*
 * Shows the checkout pass list and keeps it in step with a view model. The view model's state flow
 * switches between loading, error and list views and picks the title and subtitle. List taps,
 * retry and add-pass clicks go back to the view model as PassIntent values. A separate events flow
 * either opens a tariff detail dialog or navigates to the passes route. Dependencies, including
 * the view model, come from the checkout DI container.
 */
package seat.code.emobility.checkout.ui.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import passes.PassesAdapter
import decoration.SpacingItemDecoration
import extensions.hideKeyboard
import app.ui.extensions.launchRepeatOnLifecycle
import extensions.showDialogFragment
import app.ui.extensions.viewBinding
import injection.checkoutDiAware
import kotlinx.coroutines.launch
import tariff.TariffItems
import app.navigation.Screen
import app.notice.NoticeFragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import app.navigation.PassesRoutes
import seat.code.emobility.checkout.R
import seat.code.emobility.checkout.databinding.CheckoutPassesFragmentBinding
import formatting.PercentFormatter
import seat.checkout.state.CheckoutSummaryState
import seat.checkout.state.PassIntent
import seat.checkout.state.TariffDetailsIntent
import checkout.ui.viewmodel.CheckoutPassesViewModel

class CheckoutPassesFragment : Fragment(R.layout.checkout_passes_fragment), DIAware {

    /**
     * Resolved on first use, and the view model factory's direct lookup goes through this same
     * container.
     */
    override val di: DI by lazy { checkoutDiAware.di }

    private val binding: CheckoutPassesFragmentBinding by viewBinding(CheckoutPassesFragmentBinding::bind)
    private val navigate: (Context?, (String) -> Screen) -> Unit by checkoutDiAware.instance()
    private val percentFormatter: PercentFormatter by checkoutDiAware.instance()

    /**
     * Assigned in initPassesList, which onViewCreated runs before initStateObservers, so the state
     * collector's submitList always finds it set.
     */
    private lateinit var adapter: PassesAdapter

    /**
     * The Kodein provider builds a new view model on each call, but viewModels calls the factory
     * only when the fragment's ViewModelStore holds none, so one instance survives configuration
     * changes.
     */
    private val viewModel: CheckoutPassesViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return direct.provider<CheckoutPassesViewModel>().invoke() as T
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Confirm is sent on every resume, including returns from other screens. The retry button
        // sends the same intent.
        viewModel.handleEvent(PassIntent.Confirm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the adapter and recycler view must exist before the observers start
        // submitting lists.
        initPassesList()
        initStateObservers()
        initClickListeners()
    }

    private fun initPassesList() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // getDimension returns pixels as a float and toInt truncates, so 12.75 becomes 12.
        val topSpacing = resources.getDimension(R.dimen.passes_top_spacing).toInt()
        val bottomSpacing = resources.getDimension(R.dimen.passes_bottom_spacing).toInt()
        val spacingBetweenItems =
            SpacingItemDecoration(topSpacing, bottomSpacing, 0)

        adapter = PassesAdapter(
            onPassPressed = { pass ->
                viewModel.handleEvent(PassIntent.OnPassSelected(pass))
            },
            onTariffPressed = {
                viewModel.handleEvent(PassIntent.Retry)
            },
            onTariffDetailPressed = { tariff ->
                viewModel.handleEvent(PassIntent.OnTariffDetailsRequested(tariff))
            }
        )

        binding.passesRecyclerView.layoutManager = layoutManager
        binding.passesRecyclerView.addItemDecoration(spacingBetweenItems)
        binding.passesRecyclerView.adapter = adapter
    }

    private fun initStateObservers() {
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState
                .collect { uiState ->
                    binding.loading.root.isVisible = uiState is CheckoutSummaryState.Loading
                    binding.errorRetryContainer.root.isVisible = uiState is CheckoutSummaryState.Failed
                    binding.passesRecyclerView.isGone = uiState !is CheckoutSummaryState.Succeed

                    when (uiState) {
                        // Failed is matched as a single object, while Loading and Succeed are
                        // matched by type.
                        CheckoutSummaryState.Failed -> hideKeyboard()
                        is CheckoutSummaryState.Loading -> hideKeyboard()
                        is CheckoutSummaryState.Succeed -> {
                            binding.title.text = getString(
                                when {
                                    uiState.tariff.isSome { it.isPayAsYouGo() } -> R.string.tariff_pay_as_you_have_title
                                    uiState.tariff.isSome { it.isFlat } && uiState.passes.isEmpty() ->
                                        R.string.tariff_limited_passes_title
                                    else -> R.string.tariff_unlimited_passes_title
                                }
                            )

                            // Uses the same three-way choice as the title, so title and subtitle
                            // always come from the same branch.
                            binding.subtitle.text = getString(
                                when {
                                    uiState.tariff.isSome { it.isPayAsYouGo() } -> R.string.passes_description
                                    uiState.tariff.isSome { it.isFlat } && uiState.passes.isEmpty() ->
                                        R.string.tariff_limited_passes_subtitle
                                    else -> R.string.tariff_unlimited_passes_subtitle
                                }
                            )

                            // The empty check above looks at passes, but the list shows
                            // displayedPasses.
                            adapter.submitList(uiState.displayedPasses)
                        }
                    }
                }
        }
        // Events are collected in the view's lifecycle scope, so they keep arriving until the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is TariffDetailsIntent.ShowTariffDetails -> showTariffDialog(event.tariff)
                    // Passes the possibly null current context together with a route-building
                    // function to the injected navigate function.
                    TariffDetailsIntent.Close -> {
                        navigate(context,
                            PassesRoutes.passesRoute
                        )
                    }
                }
            }
        }
    }

    private fun initClickListeners() {
        // Clicks within one second of the last handled one are ignored
        var lastRetryClickTime = 0L
        binding.errorRetryContainer.root.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastRetryClickTime > 1000) {
                lastRetryClickTime = SystemClock.elapsedRealtime()
                viewModel.handleEvent(PassIntent.Confirm)
            }
        }

        var lastAddPassClickTime = 0L
        binding.addPassButton.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastAddPassClickTime > 1000) {
                lastAddPassClickTime = SystemClock.elapsedRealtime()
                // The add-pass button sends Back, not a pass-specific intent.
                viewModel.handleEvent(PassIntent.Back)
            }
        }
    }

    private fun showTariffDialog(tariff: TariffItems.TariffItem) {
        NoticeFragment.create(
            image = R.drawable.ic_info,
            iconTint = R.color.textColorPrimary,
            title = getString(R.string.payment_base_tariff),
            subtitle = "${tariff.text}\n\n${getString(R.string.tariff_description_vat_included)
                .format(
                    percentFormatter.format(tariff.rate)
                )}\n\n${getString(R.string.web3_account_tariff_price)}\n",
            subtitleTextAlignment = 2,
            action = getString(R.string.general_dialog_button_understood)).also {
            // Shown through childFragmentManager, so the dialog belongs to this fragment rather
            // than its host.
            it.showDialogFragment(
                manager = childFragmentManager,
                tag = "TariffDetailDialog"
            )
        }
    }

    companion object {
        /**
         * Takes no arguments. All data comes from the view model.
         */
        fun newInstance(): CheckoutPassesFragment = CheckoutPassesFragment()
    }
}
