/*
 * Builds the checkout screen from up to four sections: passes, vouchers, credits balance and
 * payment card, each in its own container. onCreate sets the content view, starts the state and
 * event collectors, wires the toolbar, and only then sends the Load intent to the view model. Each
 * state emission attaches a section's fragment the first time that section is visible, then shows
 * or hides its container and separator. Toolbar navigation and back both send Dismiss, and the
 * activity closes only when the view model emits Finish.
 */
package seat.code.galnotec.checkout.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.checkout.view.CheckoutPaymentCardFragment
import app.checkout.view.CheckoutVouchersFragment
import app.di4.AppDi
import app.ui.extensions.launchRepeatOnLifecycle
import checkout.R
import checkout.ui.viewmodel.CheckoutViewModel
import databinding.ActivityCheckoutBinding
import fragments.getClassName
import fragments.replaceFragment
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.kodein.di.direct
import org.kodein.di.instance
import seat.checkout.state.CheckoutEvent
import seat.code.emobility.checkout.ui.view.CheckoutPassesFragment
import seat.checkout.state.CreditsIntent

class CheckoutActivity : AppCompatActivity(R.layout.activity_checkout), DIAware {

    /**
     * Inflated on first use from the main thread, so no locking is needed; onCreate swaps the
     * constructor's layout for this binding's root, and all views are read through it.
     */
    private val binding: ActivityCheckoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCheckoutBinding.inflate(layoutInflater)
    }

    override val di: DI by lazy {
        AppDi.getAppDi().di
    }

    /**
     * The factory resolves the view model from the DI container the first time it is read, and the
     * instance is kept for this activity's ViewModelStore.
     */
    private val viewModel: CheckoutViewModel by viewModels { viewModelFactory { initializer { direct.instance<CheckoutViewModel>() } } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initStateObservers()

        initToolbar()

        // Sent after the collectors are launched, so the results of loading reach the collectors.
        viewModel.handleEvent(CreditsIntent.Load)
    }

    /**
     * Looks the fragment up by its class name and adds a new one only when none is found, so
     * repeated emissions with the section visible do not stack fragments. This holds only if
     * replaceFragment uses the same class-name tag.
     */
    private fun attachIfNeededCredits() {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment? =
            fragmentManager.findFragmentByTag(CheckoutCreditsBalanceFragment::class.getClassName())

        if (fragment is CheckoutCreditsBalanceFragment) {
            // do nothing, we already have it
        } else {
            fragmentManager.replaceFragment(
                containerId = R.id.creditsFragment,
                fragment = CheckoutCreditsBalanceFragment.newInstance()
            )
        }
    }

    /**
     * Same pattern as the credits section, for the passes container.
     */
    private fun attachIfNeededPasses() {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment? =
            fragmentManager.findFragmentByTag(CheckoutPassesFragment::class.getClassName())

        if (fragment is CheckoutPassesFragment) {
            // do nothing, we already have it
        } else {
            fragmentManager.replaceFragment(
                containerId = R.id.tariffAndPassesFragment,
                fragment = CheckoutPassesFragment.newInstance()
            )
        }
    }

    /**
     * Same pattern, for the payment card container.
     */
    private fun attachIfNeededPaymentCard() {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment? =
            fragmentManager.findFragmentByTag(CheckoutPaymentCardFragment::class.getClassName())

        if (fragment is CheckoutPaymentCardFragment) {
            // do nothing, we already have it
        } else {
            fragmentManager.replaceFragment(
                containerId = R.id.paymentCardFragment,
                fragment = CheckoutPaymentCardFragment.newInstance()
            )
        }
    }

    /**
     * Same pattern, for the vouchers container.
     */
    private fun attachIfNeededVouchers() {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment? =
            fragmentManager.findFragmentByTag(CheckoutVouchersFragment::class.getClassName())

        if (fragment is CheckoutVouchersFragment) {
            // do nothing, we already have it
        } else {
            fragmentManager.replaceFragment(
                containerId = R.id.vouchersFragment,
                fragment = CheckoutVouchersFragment.newInstance()
            )
        }
    }

    private fun initStateObservers() {

        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.state.collect { state ->
                binding.apply {

                    // Attaching happens before the container becomes visible. Hiding never removes
                    // the fragment. Visible, hidden, then visible again attaches once and then
                    // only toggles visibility.
                    if (state.areTariffAndPassesVisible) {
                        attachIfNeededPasses()
                    }
                    tariffAndPassesFragment.isVisible = state.areTariffAndPassesVisible
                    tariffAndPassesSeparator.isVisible = state.areTariffAndPassesVisible

                    if (state.areVouchersVisible) {
                        attachIfNeededVouchers()
                    }
                    vouchersFragment.isVisible = state.areVouchersVisible
                    vouchersSeparator.isVisible = state.areVouchersVisible

                    if (state.areCreditsVisible) {
                        attachIfNeededCredits()
                    }
                    creditsFragment.isVisible = state.areCreditsVisible
                    creditsSeparator.isVisible = state.areCreditsVisible

                    // Unlike the other three sections, the payment card has no separator to
                    // toggle.
                    if (state.isPaymentMethodsVisible) {
                        attachIfNeededPaymentCard()
                    }
                    paymentCardFragment.isVisible = state.isPaymentMethodsVisible
                }
            }
        }

        // Launched without a lifecycle state, so this runs from onCreate until the activity is
        // destroyed, even while stopped. Finish is the only event acted on; the rest are ignored.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    CheckoutEvent.Finish -> finish()
                    else -> {}
                }
            }
        }
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            viewModel.handleEvent(CreditsIntent.Dismiss)
        }
    }

    /**
     * Does not call super, so back never closes the screen directly. Closing waits for the view
     * model to emit Finish.
     */
    override fun onBackPressed() {
        viewModel.handleEvent(CreditsIntent.Dismiss)
    }
}
