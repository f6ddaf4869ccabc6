/*
 * Shows the user's vouchers inside the basket and turns view model output into UI. The view
 * model's `uiState` drives the voucher list, the hint text, the error/retry block and the expand
 * arrow, and its loading flag is passed to a callback given in `newInstance`. Separate
 * `navigation` events either finish the activity, open the vouchers screen through `navigator`, or
 * show a blocking info dialog whose dismissal sends another event back. Taps and `onResume` only
 * send `BasketVouchersEvent`s, so all loading and changes go through the view model.
 */
package seat.code.emobility.basket.ui.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.basket.di.BasketInjection
import app.basket.state.BasketTrackingEvent
import app.basket.state.BasketVouchersEvent
import app.basket.state.BasketVouchersUiState as BasketVouchersState
import app.notice.NoticeFragment
import app.navigation.vouchers
import app.navigation.Screen
import r60.SpacingItemDecoration
import app.ui.extensions.launchRepeatOnLifecycle
import extensions.showDialogFragment
import app.ui.extensions.viewBinding
import app.voucher.ui.VoucherAdapter
import basket.ui.viewmodel.BasketVouchersViewModel
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.emobility.basket.R
import seat.code.emobility.basket.databinding.BasketVouchersFragmentBinding
import formatting.DateFormatter

class BasketVouchersFragment : Fragment(R.layout.fragment_basket_vouchers), DIAware {

    override val di: DI by lazy { BasketInjection.get().di }
    private val binding by viewBinding(BasketVouchersFragmentBinding::bind)
    private val dateFormatter by BasketInjection.get().instance<DateFormatter>()
    private val navigator by BasketInjection.get().instance<(Context?, (String) -> Screen) -> Unit>()
    /**
     * The factory ignores `modelClass` and returns the DI-provided `BasketVouchersViewModel`
     * through an unchecked cast, so it must only be asked for that type.
     */
    private val viewModel by viewModels<BasketVouchersViewModel>(factoryProducer = { object : ViewModelProvider.Factory { override fun <T : ViewModel> create(modelClass: Class<T>): T = direct.instance<BasketVouchersViewModel>() as T } })
    /**
     * Set only by `newInstance`; when the fragment is built any other way it stays null and
     * `updateUi` drops loading updates.
     */
    private var loadingListener: ((Boolean) -> Unit)? = null
    /**
     * Assigned in `setUpVouchersList`, which `onViewCreated` runs before `initStateObservers`, so
     * `updateUi` never sees it uninitialised.
     */
    private lateinit var vouchersAdapter: VoucherAdapter

    companion object {
        fun newInstance(
            isLoading: (Boolean) -> Unit,
        ) = BasketVouchersFragment().apply {
            loadingListener = isLoading
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so coming back to this screen reloads the
        // vouchers.
        viewModel.handleEvent(BasketVouchersEvent.LoadUserVouchers)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before state collection starts calling
        // `submitList`.
        setUpVouchersList()
        initStateObservers()
        setUpClickListeners()
    }

    private fun setUpVouchersList() {
        val vouchersList = binding.vouchersList
        val spacing = SpacingItemDecoration(
            resources.getDimension(R.dimen.voucher_spacing_horizontal).toInt(),
            resources.getDimension(R.dimen.voucher_spacing_vertical).toInt(),
        )
        // The remove callback sends `RemoveVoucher` with no argument, while the replace callback
        // forwards the tapped item.
        vouchersAdapter = VoucherAdapter(dateFormatter, { viewModel.handleEvent(BasketVouchersEvent.RemoveVoucher) }, { viewModel.handleEvent(BasketVouchersEvent.ReplaceVoucher(it)) })
        vouchersList.layoutManager = LinearLayoutManager(vouchersList.context, LinearLayoutManager.VERTICAL, false)
        vouchersList.addItemDecoration(spacing)
        vouchersList.adapter = vouchersAdapter
    }

    private fun initStateObservers() {
        // UI state is collected only while STARTED. Navigation events below are collected for the
        // whole view lifetime, including while stopped.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { uiState -> updateUi(uiState) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigation.collect { event -> handleNavigation(event) }
        }
    }

    private fun updateUi(uiState: BasketVouchersState) {
        loadingListener?.invoke(uiState.isLoading)
        // The hint depends only on whether the list is empty, even when the error block is
        // showing.
        binding.vouchersInfo.text = if (uiState.vouchers.isEmpty()) {
            getString(R.string.basket_vouchers_empty_hint)
        } else {
            getString(R.string.basket_vouchers_hint)
        }
        vouchersAdapter.submitList(uiState.vouchers)
        // Collapsed hides both the list group and the retry block; expanded with `hasError` shows
        // only retry, and expanded without an error shows only the list.
        binding.vouchersGroup.isVisible = uiState.hasError.not() && uiState.isCollapsed.not()
        binding.errorRetryContainer.root.isVisible = uiState.hasError && uiState.isCollapsed.not()
        // The arrow points one way when collapsed (0°) and is flipped (180°) when expanded.
        binding.expandIcon.rotation = if (uiState.isCollapsed) 0f else 180f
    }

    private fun handleNavigation(event: BasketTrackingEvent) {
        // Several events share one dialog. Every dialog sends `RestoreBasketState` on dismiss
        // except `TrackTermsViewed`, which sends `GoBack`. Events not listed are ignored.
        when {
            event == BasketTrackingEvent.TrackPaymentStarted -> activity?.finish()
            // A failed payment opens the vouchers screen through `navigator`.
            event == BasketTrackingEvent.TrackPaymentFailed -> scanVoucher(vouchers)
            event == BasketTrackingEvent.TrackPackAdded -> showInfoDialog(R.string.basket_pack_added_title, R.string.basket_pack_added_message) { viewModel.handleEvent(BasketVouchersEvent.RestoreBasketState) }
            event == BasketTrackingEvent.TrackCheckoutTapped  || event == BasketTrackingEvent.TrackPassAdded || event == BasketTrackingEvent.TrackVoucherTapped || event == BasketTrackingEvent.TrackRemoveTapped -> showInfoDialog(R.string.basket_checkout_info_title, R.string.basket_checkout_info_message) { viewModel.handleEvent(BasketVouchersEvent.RestoreBasketState) }
            event == BasketTrackingEvent.TrackVoucherApplied || event == BasketTrackingEvent.TrackBasketClosed -> showInfoDialog(R.string.basket_voucher_applied_title, R.string.basket_voucher_applied_message) { viewModel.handleEvent(BasketVouchersEvent.RestoreBasketState) }
            event == BasketTrackingEvent.TrackBasketOpened -> showInfoDialog(R.string.basket_opened_info_title, R.string.basket_opened_info_message) { viewModel.handleEvent(BasketVouchersEvent.RestoreBasketState) }
            event == BasketTrackingEvent.TrackTermsViewed -> showInfoDialog(R.string.basket_voucher_applied_title, R.string.basket_voucher_applied_message) { viewModel.handleEvent(BasketVouchersEvent.GoBack) }
            else -> Unit
        }
    }

    private fun setUpClickListeners() {
        // Unlike `addVoucherButton`, the FAB has no debounce, so rapid taps each send
        // `AddNewVoucher`.
        binding.addVoucherFab.setOnClickListener(::onAddVoucherClicked)
        binding.errorRetryContainer.root.setOnClickListener(
            setClickWithDebounce {
                viewModel.handleEvent(BasketVouchersEvent.LoadUserVouchers)
            }
        )
        binding.addVoucherButton.setOnClickListener(
            setClickWithDebounce {
                viewModel.handleEvent(BasketVouchersEvent.AddNewVoucher)
            },
        )
    }

    // Ignores clicks that arrive within a second of the last accepted one.
    private inline fun setClickWithDebounce(crossinline action: () -> Unit): View.OnClickListener {
        // Each listener captures its own timestamp, so every button has its own window. Only
        // accepted clicks move it: with clicks at 5000, 5800 and 6100 ms, the second is dropped
        // (800 ≤ 1000) and the third passes (1100 > 1000).
        var lastClickTime = 0L
        return View.OnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                action()
            }
        }
    }

    private fun onAddVoucherClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.handleEvent(BasketVouchersEvent.AddNewVoucher)
    }

    private fun showInfoDialog(title: Int, subtitle: Int, onAction: () -> Unit) {
        // The dialog cannot be cancelled, so `onAction`, passed as `onDismiss`, is how the basket
        // flow continues. The tag comes from the subtitle resource's hash, so dialogs with the
        // same subtitle share a tag.
        NoticeFragment.create(
                icon = R.drawable.ic_info,
                iconTint = R.color.primary,
                title = getString(title),
                subtitle = getString(subtitle),
                action = getString(R.string.generic_dialog_button_understood),
                isCancelable = false,
                onDismiss = onAction,
            ).showDialogFragment(childFragmentManager, subtitle.hashCode().toString())
    }

    private fun scanVoucher(linkFunction: (String) -> Screen) {
        // `context` is null if the fragment is detached, and that null is passed straight to
        // `navigator`.
        navigator(context, linkFunction)
    }
}
