/*
 * Shows one onboarding page's image, title and subtitle and forwards a "don't show again" checkbox
 * to a presenter taken from the onboarding DI container. The page travels as a serializable
 * fragment argument: newInstance writes it and getPage reads it back, throwing when it is absent.
 * The presenter is bound when the view is created, and the remaining overrides implement its View
 * interface by showing or hiding the checkbox and filling the page views.
 */
package onboarding3

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import app.ui.bindings.ItemCheckBinding
import app.ui.extensions.loadPlaceholderImage
import code.seat.emobility.triponboarding.presentation.TripOnboardingPagePresenter
import crash.CrashReporter
import fragments.hideView
import fragments.showView
import fragments.withArguments
import logging.Logger
import onboarding.R
import onboarding.di.onboardingDI
import onboarding.model.Onboarding
import org.kodein.di.instance

class OnboardingPageFragment :
    BaseFragment<ItemCheckBinding>(R.layout.fragment_onboarding_page),
    TripOnboardingPagePresenter.View {

    private val presenter: TripOnboardingPagePresenter by onboardingDI().instance()

    override fun setupListeners() {
        // Every toggle is reported, so the presenter sees unchecks as well as checks.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) presenter.onDontShowAgainChecked()
            else presenter.onDontShowAgainUnchecked()
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh creation and false when the fragment is restored from
        // saved state.
        presenter.bindView(this, savedInstanceState == null)
    }

    @Suppress("FoldInitializerAndIfToElvis")
    val dontShowAgainChecked: Boolean
        get() {
            // Treated as checked when the checkbox cannot be read
            return try {
                // Before the fallback, any failure reading the binding is logged and sent to the
                // crash reporter.
                binding.checkBox.isChecked
            } catch (e: Throwable) {
                Logger.error(e)
                CrashReporter.instance().report(e)
                true
            }
        }

    //  region ViewPage

    override fun getPage(): Onboarding {
        val page: Onboarding? = arguments?.let {
            // API 33 and up use the typed overload; older versions cast with as?, so a value of
            // another type becomes null.
            if (Build.VERSION.SDK_INT >= 33)
                it.getSerializable(EXTRA_ONBOARDING_PAGE, Onboarding::class.java)
            else
                it.getSerializable(EXTRA_ONBOARDING_PAGE) as? Onboarding
        }

        // Missing arguments, a missing key and a value of the wrong type all end here as
        // IllegalArgumentException.
        if (page == null)
            throw IllegalArgumentException("Onboarding page argument must not be null.")

        return page
    }

    override fun showDontShowAgainCheckbox() {
        binding.checkBox.showView()
    }

    override fun hideDontShowAgainCheckbox() {
        binding.checkBox.hideView()
    }

    override fun showPage(page: Onboarding) {
        with(binding) {
            iconView.loadPlaceholderImage(page.image, R.drawable.placeholder_vehicle)
            subtitleView.text = page.subtitle
            titleView.text = page.title
        }
    }

    //  endregion ViewPage

    //  region FragmentInterface

    companion object {

        private const val EXTRA_ONBOARDING_PAGE = "extra:onboarding_page"

        /**
         * Stores the page under the same key that getPage reads.
         */
        fun newInstance(page: Onboarding): OnboardingPageFragment =
            OnboardingPageFragment().withArguments(EXTRA_ONBOARDING_PAGE to page)
    }

    //  endregion FragmentInterface

    //  region ViewBindings

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ItemCheckBinding.inflate(inflater, container, false)

    //  endregion ViewBindings

}
