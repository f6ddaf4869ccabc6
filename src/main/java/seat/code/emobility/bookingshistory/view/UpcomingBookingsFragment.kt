package seat.code.emobility.bookingshistory.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.UpcomingBookingsAdapter
import base.BaseFragment
import contracts.BookingDetailContract
import databinding.UpcomingBookingsBinding
import dependencies.bookingsHistoryInjector
import extensions.attachAdapter
import extensions.finishHostActivity
import extensions.showRetryDialog
import extensions.buildIntent
import fragments.hideView
import fragments.makeInvisible
import fragments.showView
import injection.instance
import model.Booking
import resources.R
import scroll.EndlessScrollListener
import seat.code.emobility.bookingshistory.presentation.UpcomingBookingsPresenter
import seat.code.galnotec.booking.detail.view.BookingDetailActivity

/**
 * [Fragment] for displaying list of active bookings of the customer. The fragment relies on [UpcomingBookingsAdapter]
 * for showing list if any. The view will communicate with [UpcomingBookingsPresenter] for the user actions.
 *
 * @see UpcomingBookingsPresenter
 */
class UpcomingBookingsFragment : BaseFragment<UpcomingBookingsBinding>(
    R.layout.fragment_upcoming_bookings
), UpcomingBookingsPresenter.View {

    /**
     * Presenter of the displaying the bookings.
     * [UpcomingBookingsPresenter]
     */
    private val presenter: UpcomingBookingsPresenter by bookingsHistoryInjector.instance()

    /**
     * Instance of [UpcomingBookingsAdapter] for displaying the list of bookings.
     */
    private lateinit var adapter: UpcomingBookingsAdapter

    /**
     * Result launcher is used for the result of the booking detail activity.
     * Result code 111 means the booking was updated.
     */
    private val resultLauncher =
        registerForActivityResult(BookingDetailContract()) {
            // Only result code 111 refreshes the list. Any other code, including a cancelled
            // detail screen, leaves it as it is.
            if (it.resultCode == 111) {
                presenter.onBookingUpdated()
            }
        }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setupList()
        // attach runs after setupList, so the lateinit adapter exists before the presenter calls
        // showBookings or clearBookings.
        presenter.bindView(this, savedInstanceState == null)
    }

    /**
     * A function to setup the content list and required views.
     */
    private fun setupList() {
        with(binding) {
            adapter = UpcomingBookingsAdapter { id -> presenter.onBookingClicked(id) }
                .attachAdapter(upcomingBookings, emptyView.root)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            upcomingBookings.layoutManager = layoutManager
            upcomingBookings.addOnScrollListener(EndlessScrollListener(layoutManager) {
                // When the user scrolls toward the end, the presenter is asked for more bookings,
                // with the value that EndlessScrollListener supplies.
                presenter.onLoadMore(it)
            })
            upcomingBookings.adapter = adapter
            emptyView.root.hideView()
        }
    }

    override fun setupListeners() {
        with(binding) {
            // This timestamp is local to this listener setup. Starting at 0 lets the first click
            // through, because elapsedRealtime counts from boot.
            var lastClick = 0L
            emptyView.showMap.setOnClickListener {
                // Ignore clicks within one second of the last handled one
                val delay = SystemClock.elapsedRealtime() - lastClick > 1000L
                if (delay) {
                    lastClick = SystemClock.elapsedRealtime()
                    presenter.onShowMapClicked()
                }
            }
        }
    }

    override fun clearBookings() {
        adapter.clear()
    }

    override fun showLoading() {
        with(binding.loadingView) {
            loadingIndicator.startAnimation()
            root.showView()
        }
    }

    override fun hideLoading() {
        with(binding.loadingView) {
            root.makeInvisible()
            loadingIndicator.stopAnimation()
        }
    }

    override fun close() {
        finishHostActivity()
    }

    override fun showRetryDialog() {
        showRetryDialog {
            presenter.onRetryClicked()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = UpcomingBookingsBinding.inflate(inflater, container, false)

    override fun showBookings(bookings: List<Booking>) {
        // setBookings replaces the shown list, unlike addBookings in the finished list.
        adapter.setBookings(bookings)
    }

    override fun openBookingDetail(bookingId: String) {
        // Without a context, for example when detached, no intent is created and nothing opens.
        context?.let { buildIntent(it, BookingDetailActivity::class.java) }?.let {
            // This key must match the one BookingDetailActivity reads its booking id from.
            it.putExtra("extra:bookingId", bookingId)
            // The launcher was registered during construction, as the Activity Result API requires
            // registration before the fragment is created.
            resultLauncher.launch(it)
        }
    }

    companion object {
        /**
         * Static constructor for creating the [Fragment].
         */
        fun newInstance() = UpcomingBookingsFragment()
    }
}
