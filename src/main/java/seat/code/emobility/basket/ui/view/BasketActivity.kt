/*
 * Hosts the basket screen. It reads a pass or pack id from the launching intent's data URI, sends
 * the matching selection event to the view model, and adds the matching product and terms-of-use
 * fragments, preferring the pass id when both are present. A state collector tied to the STARTED
 * lifecycle drives the spinner, the confirmation button and the vouchers container. A separate
 * event collector turns each one-off event into finishing the activity, a notice dialog or a
 * snackbar. Dialog dismissals, toolbar navigation and confirmation clicks go back to the view
 * model as selection events.
 */
package seat.code.emobility.basket.ui.view

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.basket.di.basketDIAware
import app.basket.state.BasketEvent
import app.basket.state.BasketSelectionEvent.OnBackPressed
import app.basket.state.BasketSelectionEvent.OnDismiss
import app.basket.state.BasketSelectionEvent.OnPackSelected
import app.basket.state.BasketSelectionEvent.OnPassSelected
import app.basket.state.BasketSelectionEvent.OnRetry
import app.notice.NoticeFragment
import app.ui.extensions.launchRepeatOnLifecycle
import extensions.showDialogFragment
import basket.ui.viewmodel.BasketViewModel
import fragments.addFragmentIfAbsent
import fragments.getClassName
import fragments.replaceFragment
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider
import seat.code.emobility.basket.R
import seat.code.emobility.basket.databinding.ActivityBasketBinding
import ui.snackbar.showSnackbar

class BasketActivity : AppCompatActivity(R.layout.activity_basket), DIAware {

    /**
     * NONE mode skips locking, so the binding must only be touched from one thread. onCreate
     * passes its root to setContentView, which replaces the layout given to the constructor.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBasketBinding.inflate(layoutInflater)
    }

    /**
     * Built on first access. The view model factory below resolves from this container through
     * `direct`.
     */
    override val di by lazy {
        basketDIAware().di
    }

    /**
     * Scoped to this activity's viewModelStore. The factory runs only when the store holds no
     * BasketViewModel yet, so the instance from Kodein survives configuration changes.
     */
    private val viewModel: BasketViewModel by ViewModelLazy(
        BasketViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Ignores modelClass and returns a Kodein BasketViewModel. The unchecked cast
                    // holds because this local factory serves only this BasketViewModel delegate.
                    return direct.provider<BasketViewModel>(null).invoke() as T
                }
            }
        }
    )

    /**
     * observeStates runs before requestBasket, so the event collector in lifecycleScope, which
     * starts immediately on the main thread, is already running when the first selection event is
     * sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeStates()
        setupListeners()
        // Throws if the URI has neither id, so a launch without one fails in onCreate before any
        // fragment is added.
        requestBasket()
        initFragments()
    }

    /**
     * A pass id takes precedence over a pack id, matching the order in requestBasket. When neither
     * id is present, no branch adds anything.
     */
    private fun initFragments() {
        when {
            getBasketPassId() != null -> {
                supportFragmentManager.addFragmentIfAbsent(R.id.productFragment, BasketPassFragment.create())
                supportFragmentManager.addFragmentIfAbsent(R.id.termsOfUseFragment, BasketPassTermsOfUseFragment.create())
            }
            getBasketPackId() != null -> {
                supportFragmentManager.addFragmentIfAbsent(R.id.productFragment, BasketPackFragment.newInstance())
                supportFragmentManager.addFragmentIfAbsent(R.id.termsOfUseFragment, BasketPackTermsOfUseFragment.newInstance())
            }
        }
    }

    /**
     * Null when the intent has no data URI or the parameter is absent. For example, a URI ending
     * in ?basketPackId=42 yields "42".
     */
    private fun getBasketPackId(): String? = intent?.data?.getQueryParameter(BASKET_PACK_ID_QUERY_PARAMETER)

    private fun getBasketPassId(): String? = intent?.data?.getQueryParameter(BASKET_PASS_ID_QUERY_PARAMETER)

    private fun requestBasket() {
        val basketPassIdParam = getBasketPassId()
        val basketPackIdParam = getBasketPackId()
        when {
            basketPassIdParam != null -> viewModel.handleEvent(OnPassSelected(basketPassIdParam))
            basketPackIdParam != null -> viewModel.handleEvent(OnPackSelected(basketPackIdParam))
            else -> error("Basket needs a product identifier to be used.")
        }
    }

    /**
     * State collection stops below STARTED and restarts on each start. Event collection lasts
     * until lifecycleScope is cancelled on destroy, so events are still handled while the activity
     * is stopped.
     */
    private fun observeStates() {
        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.stateFlowOut().collect { viewState ->
                binding.loading.isVisible = viewState.isLoading
                binding.confirmationButton.isEnabled = viewState.hasBasketAndProductType
                setVouchersVisible(visible = viewState.areVoucherVisible)
            }
        }
        lifecycleScope.launch {
            viewModel.observeState().collect { event ->
                when (event) {
                    // Closes this activity and every activity below it in the task that shares its
                    // affinity.
                    BasketEvent.ClickRetry -> {
                        finishAffinity()
                    }
                    BasketEvent.ClickDismiss -> {
                        finish()
                    }
                    // Back and voucher-removal events use the error dialog, whose dismissal sends
                    // OnBackPressed. The other click events use the info dialog, which sends
                    // OnDismiss.
                    BasketEvent.ClickBack -> {
                        showErrorDialog(R.string.basket_click_back_title, R.string.basket_click_back_subtitle)
                    }
                    BasketEvent.ClickVoucherRemove -> {
                        showErrorDialog(R.string.basket_voucher_remove_title, R.string.basket_voucher_remove_subtitle)
                    }
                    BasketEvent.ClickCheckout -> {
                        showInfoDialog(R.string.basket_checkout_title, R.string.basket_checkout_subtitle)
                    }
                    BasketEvent.ClickClearBasket -> {
                        showInfoDialog(R.string.basket_clear_basket_title, R.string.basket_clear_basket_subtitle)
                    }
                    BasketEvent.ClickContinueShopping -> {
                        showInfoDialog(R.string.basket_info_title, R.string.basket_continue_shopping_subtitle)
                    }
                    BasketEvent.ClickRemove -> {
                        showInfoDialog(R.string.basket_remove_title, R.string.basket_remove_subtitle)
                    }
                    BasketEvent.ClickEditBasket -> {
                        showInfoDialog(R.string.basket_info_title, R.string.basket_edit_basket_subtitle)
                    }
                    BasketEvent.ClickTermsAccepted -> {
                        showInfoDialog(R.string.basket_info_title, R.string.basket_terms_accepted_subtitle)
                    }
                    BasketEvent.ClickPayment -> {
                        showInfoDialog(R.string.basket_info_title, R.string.basket_payment_subtitle)
                    }
                    is BasketEvent.BasketNewVoucherApplied -> {
                        showVoucherSnackbar(voucherCode = event.appliedVoucher)
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            viewModel.handleEvent(OnDismiss)
        }
        // Captured by the listener, so the value persists across clicks for the life of this
        // listener. For example, if the last accepted click was at 5000 ms, a click at 5800 is
        // dropped and one at 6001 sends OnRetry.
        var lastClickTime = 0L
        // Ignores clicks that come within a second of the last accepted one
        binding.confirmationButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    // The confirmation button always sends OnRetry, whatever the basket state.
                    viewModel.handleEvent(OnRetry)
                }
            }
        })
    }

    /**
     * Not cancelable, so it closes through its action button, and closing it reports OnBackPressed
     * to the view model.
     */
    private fun showErrorDialog(@StringRes titleRes: Int, @StringRes subtitleRes: Int) {
        NoticeFragment.factory.create(
            icon = R.drawable.ic_error,
            iconTint = R.color.error,
            title = getString(titleRes),
            subtitle = getString(subtitleRes),
            action = getString(R.string.general_dialog_button_understood),
            isCancelable = false,
            onDismiss = { viewModel.handleEvent(OnBackPressed) }
        ).showDialogFragment(supportFragmentManager, tag = className)
    }

    /**
     * Same notice layout as the error dialog, with the info icon and tint. Closing it reports
     * OnDismiss instead.
     */
    private fun showInfoDialog(@StringRes title: Int, @StringRes subtitle: Int) {
        NoticeFragment.factory.create(
            icon = R.drawable.ic_info,
            iconTint = R.color.info,
            title = getString(title),
            subtitle = getString(subtitle),
            action = getString(R.string.general_dialog_button_understood),
            isCancelable = false,
            onDismiss = { viewModel.handleEvent(OnDismiss) }
        ).showDialogFragment(supportFragmentManager, tag = className)
    }

    /**
     * Fully qualified name used as the tag for both dialog kinds.
     */
    private val className: String
        get() = BasketActivity::class.java.name

    private fun showVoucherSnackbar(voucherCode: String) {
        showSnackbar(binding.root, getString(R.string.order_voucher_applied_snackbar, voucherCode)).show()
    }

    /**
     * A vouchers fragment is created only when vouchers should show and no BasketVouchersFragment
     * is found under its class-name tag. This stops each state emission from replacing it. Its
     * loading callback drives the same spinner as the view state. Hiding only toggles the
     * container's visibility and keeps the fragment.
     */
    private fun setVouchersVisible(visible: Boolean) {
        if (visible && supportFragmentManager
                .findFragmentByTag(BasketVouchersFragment::class.getClassName()) !is BasketVouchersFragment
        ) {
            supportFragmentManager.replaceFragment(
                containerId = R.id.vouchersFragment,
                fragment = BasketVouchersFragment.newInstance { isLoading ->
                    binding.loading.isVisible = isLoading
                }
            )
        }
        binding.vouchersFragment.isVisible = visible
    }

    companion object {
        /**
         * Query parameter names looked up on the intent's data URI.
         */
        private const val BASKET_PACK_ID_QUERY_PARAMETER = "basketPackId"
        private const val BASKET_PASS_ID_QUERY_PARAMETER = "basketPassId"
    }
}
