/*
 * Fragment that shows a checkout summary widget driven by a view model built from the Kodein
 * container. It reads a state flow to show or hide the card, discount, credits and tariff rows,
 * and reads a separate event flow to navigate when a VoucherState.Idle event arrives. On each view
 * creation it registers both collectors and the click listener, then sends Dismiss. Every resume
 * sends Load, and throttled taps on the widget send Retry.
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
import checkout.R
import app.ui.extensions.launchRepeatOnLifecycle
import extensions.requireFragment
import app.ui.extensions.viewBinding
import app.di4.AppDi
import kotlinx.coroutines.launch
import app.navigation.CheckoutRoute
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import app.navigation.Screen
import seat.code.emobility.checkout.databinding.CheckoutWidgetFragmentBinding
import seat.checkout.state.PaymentMethodsIntent
import seat.checkout.state.VoucherState
import seat.checkout.state.WidgetState
import checkout.ui.viewmodel.CheckoutWidgetViewModel

class CheckoutWidgetFragment : Fragment(R.layout.checkout_widget_fragment), DIAware {

    /**
     * The direct provider call in the view model factory resolves through this container.
     */
    override val di by lazy { AppDi.appDi.di }

    private val binding by viewBinding(CheckoutWidgetFragmentBinding::bind)

    private val navigate: (Context?, (String) -> Screen) -> Unit by AppDi.appDi.instance()

    private val viewModel by viewModels<CheckoutWidgetViewModel> {
        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and casts the provider's result. The cast holds
             * because viewModels only asks it for CheckoutWidgetViewModel.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T = (direct.provider<CheckoutWidgetViewModel>()() as T)
        }
    }


    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from navigation, so the widget reloads each time
        // the fragment comes back to the foreground.
        viewModel.handleEvent(PaymentMethodsIntent.Load)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateObservers()
        initClickListener()

        // Sent once per view creation, after the collectors and listener are set up and before the
        // first Load from onResume.
        viewModel.handleEvent(PaymentMethodsIntent.Dismiss)
    }

    private fun initStateObservers() {
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.getStateFlow().collect { state ->
                when {
                    // Failed is matched by equality, while the other branches match by type. A
                    // state that fits no branch leaves the view as it was.
                    state == WidgetState.Failed -> {
                        this@CheckoutWidgetFragment.requireFragment()
                    }

                    state is WidgetState.Loading -> {
                        // Loading hides the whole widget, so the ready branch must make the root
                        // visible again.
                        binding.root.isGone = true
                    }

                    state is WidgetState.WidgetReady -> {
                        binding.root.isVisible = true

                        binding.card.apply {
                            root.isVisible = state.isCardVisible
                            cardIcon.setImageResource(state.cardTypeLabel)
                            // A null short card number falls back to the placeholder string.
                            cardNumber.text = state.shortCardNumber ?: getString(R.string.checkout_widget_card_placeholder)
                        }

                        binding.discount.apply {
                            root.isVisible = state.isDiscountVisible
                            discountValue.text = state.voucherDiscount
                        }

                        binding.credits.apply {
                            root.isVisible = state.areCreditsVisible
                            creditsValue.text = state.creditsBalanceAmount
                        }

                        binding.tariff.apply {
                            tariff.isVisible = state.isTariffVisible
                            tariff.text = state.tariffDescription

                            passName.isVisible = state.isPassVisible
                            passName.text = state.selectedPassName

                            trips.isVisible = state.areTripsVisible
                            // For example, currentTrips 2 and maximumTrips 5 give "2/5" followed
                            // by a space and the localized trips label. The text is set even when
                            // the row is hidden.
                            trips.text = "${state.currentTrips}/${state.maximumTrips} ${resources.getString(R.string.checkout_widget_trips)}"
                        }
                    }
                }
            }
        }

        // This collector is tied to the view's lifecycle, so it keeps running while stopped until
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only VoucherState.Idle leads to navigation, through the checkout route factory.
            // Every other event is dropped.
            viewModel.getEventsFlow().collect { event ->
                when (event) {
                    VoucherState.Idle -> {
                        navigate(context, CheckoutRoute.factory)
                    }

                    else -> {
                        //ignore
                    }
                }
            }
        }
    }

    private fun initClickListener() {
        // Ignores clicks that follow the previous accepted one within a second
        var lastClickTime = 0L
        binding.root.setOnClickListener {
            // For example, if a tap was accepted at 5000 ms, a tap at 5800 (800 ms later) is
            // ignored and a tap at 6100 (1100 ms later) is accepted. lastClickTime is local to
            // this call, so it starts at zero again on each view creation.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                viewModel.handleEvent(PaymentMethodsIntent.Retry)
            }
        }
    }

    companion object
}
