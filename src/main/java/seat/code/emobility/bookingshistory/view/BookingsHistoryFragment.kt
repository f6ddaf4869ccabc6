/*
 * Shows the bookings history either as a two-page tab pager of upcoming and finished bookings or
 * as a single container holding only finished bookings. The injected presenter is bound in
 * onViewCreated and drives the screen through the View callbacks: showTabs and showContainer swap
 * which views are visible, and close finishes the host activity. Toolbar and pager listeners send
 * the current tab and navigate-up events back to the presenter.
 */
package seat.code.emobility.bookingshistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.bookings.PagesAdapter
import base.BaseFragment
import databinding.BookingsHistoryBinding
import dependencies.bookingsHistoryInjector
import extensions.finishHostActivity
import app.feature.flags.FeatureFlag
import fragments.hideView
import fragments.replaceFragment
import fragments.showView
import injection.instance
import resources.R
import seat.code.emobility.bookingshistory.presentation.BookingsHistoryPresenter

/**
 * [Fragment] for displaying Bookings tab and navigation. The view will communicate with [BookingsHistoryPresenter]
 * for the user actions.
 * @see ViewPager2
 * @see BookingsHistoryBinding
 */
class BookingsHistoryFragment : BaseFragment<BookingsHistoryBinding>(R.layout.fragment_bookings_history),
    BookingsHistoryPresenter.View, FeatureFlag {

    /**
     * Presenter of the Bookings-History screen to handle user's actions.
     * [BookingsHistoryPresenter.View]
     */
    private val presenter: BookingsHistoryPresenter by bookingsHistoryInjector.instance()

    /**
     * Reading this flag has a side effect: every call asks the presenter to navigate up, and the
     * flag always reports enabled.
     */
    override fun isEnabled(): Boolean {
        presenter.onNavigateUp()
        return true
    }

    /**
     * Sets up the toolbar navigation listener and the page change callback of the pager.
     */
    override fun setupListeners() {
        with(binding) {
            // A selected position other than 0 or 1, such as -1 when no tab is selected, reports
            // no tab but still navigates up.
            toolbar.setNavigationOnClickListener {
                // Tab 0 shows the upcoming bookings, tab 1 the finished ones
                when (bookingsTabLayout.selectedTabPosition) {
                    0 -> presenter.onUpcomingTabClicked()
                    1 -> presenter.onFinishedTabClicked()
                }
                presenter.onNavigateUp()
            }

            // Page positions follow the fragment order built in setupAdapter, so the callback only
            // acts on 0 or 1.
            bookingsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> presenter.onUpcomingPageSelected()
                        1 -> presenter.onFinishedPageSelected()
                    }
                }
            })
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The second argument is true only on first creation and false when the fragment is
        // restored from saved state.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = BookingsHistoryBinding.inflate(inflater, container, false)

    override fun close() {
        finishHostActivity()
    }

    override fun showTabs() {
        with(binding) {
            bookingsTabLayout.showView()
            bookingsPager.showView()
            bookingsContainer.hideView()
        }
        // The adapter must be set first, because TabLayoutMediator.attach throws if the pager has
        // no adapter yet.
        setupAdapter()
        setupTabs()
    }

    private fun setupAdapter() {
        // Each call builds fresh page fragments, and the list order makes position 0 upcoming and
        // position 1 finished.
        val adapter = PagesAdapter(
            this, listOf(UpcomingBookingsFragment.newInstance(), FinishedBookingsFragment.newInstance())
        )

        binding.bookingsPager.adapter = adapter
    }

    private fun setupTabs() {
        with(binding) {
            TabLayoutMediator(bookingsTabLayout, bookingsPager) { tab, position ->
                tab.text = getString(
                    when (position) {
                        0 -> R.string.tab_upcoming
                        1 -> R.string.tab_finished
                        else -> 0
                    }
                )
            }.attach()
        }
    }

    override fun showContainer() {
        with(binding) {
            bookingsTabLayout.hideView()
            bookingsPager.hideView()
            bookingsContainer.showView()
        }
        // childFragmentManager can only be used while this fragment is attached, so the finished
        // list goes into the container only when isAdded. Otherwise only the visibility changes
        // above take effect.
        if (isAdded) {
            childFragmentManager.replaceFragment(
                R.id.bookings_container,
                FinishedBookingsFragment.newInstance()
            )
        }
    }

    companion object {
        /**
         * Static constructor for creating the [Fragment].
         */
        fun newInstance() = BookingsHistoryFragment()
    }
}
