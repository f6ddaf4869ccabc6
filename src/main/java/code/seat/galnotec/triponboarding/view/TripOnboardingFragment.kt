/*
 * Shows trip onboarding pages in a pager and hands user actions to an injected presenter, which
 * calls back through the View methods to toggle the header, close button, next button and
 * indicator, or to close and navigate. The presenter is bound in onViewCreated. Page and button
 * callbacks read the adapter, so they depend on showPages having run first. The launch-origin flag
 * is written into the arguments by newInstance and read back on each next tap.
 */
package code.seat.galnotec.triponboarding.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import app.ui.bindings.ItemPageBinding
import fragments.hideView
import fragments.showView
import fragments.withArguments
import app.feature.flags.FeatureFlag
import injection.tripOnboardingDi
import model.Onboarding
import app.navigation.Screen
import org.kodein.di.instance
import pager.OnboardingPagerAdapter
import presentation.TripOnboardingPresenter
import tracking.trackTripOnboardingScreen
import triponboarding.R
import widgets.disableWithDelay
import widgets.enableWithDelay
import widgets.finishHostActivity

class TripOnboardingFragment : BaseFragment<ItemPageBinding>(R.layout.item_page),
     FeatureFlag, TripOnboardingPresenter.View {

    companion object {
        /**
         * The same key is used to write the flag in newInstance and to read it in
         * readLaunchedFromRequisite.
         */
        private const val EXTRA_LAUNCHED_FROM_REQUISITE = "extra:isLaunchedFromRequisite"

        /**
         * Defaults to false. The requisite entry activity passes true.
         */
        fun newInstance(isLaunchedFromRequisite: Boolean = false): TripOnboardingFragment =
            TripOnboardingFragment().withArguments(EXTRA_LAUNCHED_FROM_REQUISITE to isLaunchedFromRequisite)
    }

    private val presenter: TripOnboardingPresenter by tripOnboardingDi.instance()
    /**
     * Injected navigation function that takes the current context and a command building a Screen
     * from a String.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by tripOnboardingDi.instance()

    private lateinit var adapter: OnboardingPagerAdapter

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The presenter gets true only on a fresh start and false when the fragment is restored
        // from saved state.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ItemPageBinding = ItemPageBinding.inflate(inflater, container, false)

    override fun showPages(pages: List<Onboarding>) {
        // Each call replaces the adapter, so listeners that read it afterwards see the newest page
        // list.
        adapter = OnboardingPagerAdapter(this, pages)
        binding.viewPager.adapter = adapter
    }

    override fun showHeader(): Unit = binding.titleView.showView()
    override fun hideHeader(): Unit = binding.titleView.hideView()

    override fun showCloseButton(): Unit = binding.closeButton.showView()
    override fun hideCloseButton(): Unit = binding.closeButton.hideView()

    override fun showNextButton(): Unit = binding.actionButton.enableWithDelay()
    override fun hideNextButton(): Unit = binding.actionButton.disableWithDelay()

    override fun showIndicator(): Unit = binding.indicator.showView()
    override fun hideIndicator(): Unit = binding.indicator.hideView()

    override fun linkIndicator() {
        binding.indicator.setViewPager(binding.viewPager)
    }

    override fun close() {
        finishHostActivity()
    }

    /**
     * The adapter is lateinit, so calling this before showPages throws.
     */
    override fun getPageCount(): Int = adapter.count()

    override fun setupListeners() {
        // Taps within one second of the last handled tap are ignored.
        var lastCloseCicked = 0L
        binding.closeButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastCloseCicked > 1000) {
                lastCloseCicked = SystemClock.elapsedRealtime()
                presenter.onExitRequested()
            }
        }

        var lastNextCicked = 0L
        binding.actionButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastNextCicked > 1000) {
                lastNextCicked = SystemClock.elapsedRealtime()
                // The presenter receives the adapter's last index and the launch-origin flag, so
                // it can tell whether the final page was reached.
                presenter.onNextClicked(adapter.lastIndex(), readLaunchedFromRequisite())
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The selected page's title and description go to the presenter along with its
                // position.
                val page = adapter.getPage(position)
                presenter.onPageSelected(position, page.title, page.description)
            }
        })
    }

    override fun isEnabled(): Boolean {
        presenter.onExitRequested()
        return true
    }

    override fun navigateTo(command: (String) -> Screen) {
        // The context may be null if the fragment is detached, and it is passed on unchanged.
        navigate.invoke(context, command)
    }

    override fun trackScreen() {
        trackTripOnboardingScreen()
    }

    /**
     * If the arguments are absent, or the key is missing, this resolves to false.
     */
    private fun readLaunchedFromRequisite(): Boolean = arguments?.getBoolean(EXTRA_LAUNCHED_FROM_REQUISITE) ?: false
}
