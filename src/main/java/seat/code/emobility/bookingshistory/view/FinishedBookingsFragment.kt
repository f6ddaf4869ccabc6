package seat.code.emobility.bookingshistory.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bookings.BookingAdapter
import base.BaseFragment
import databinding.FinishedBookingsBinding
import dependencies.bookingsHistoryInjector
import extensions.attachAdapter
import extensions.finishHostActivity
import extensions.showRetryDialog
import fragments.hideView
import fragments.makeInvisible
import fragments.showView
import injection.instance
import model.Booking
import app.navigation.Screen
import resources.R
import scroll.EndlessScrollListener
import seat.code.emobility.bookingshistory.presentation.FinishedBookingsPresenter

/**
 * [Fragment] for displaying the list of finished bookings of the customer. The fragment relies on
 * [BookingAdapter] for showing the list if any.
 *
 * @see FinishedBookingsPresenter
 * @see BookingAdapter
 */
class FinishedBookingsFragment : BaseFragment<FinishedBookingsBinding>(
    R.layout.fragment_finished_bookings
), FinishedBookingsPresenter.View {

    /**
     * Presenter of the displaying the bookings.
     * [FinishedBookingsPresenter]
     */
    private val presenter: FinishedBookingsPresenter by bookingsHistoryInjector.instance()

    /**
     * Instance of [BookingAdapter] for displaying the list of bookings.
     */
    private lateinit var adapter: BookingAdapter

    /**
     * Injected function for navigating to a certain destination.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by bookingsHistoryInjector.instance()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setupList()
        // attach runs after setupList, so the lateinit adapter is already set when the presenter
        // calls showBookings.
        presenter.bindView(this, savedInstanceState == null)
    }

    /**
     * A function to setup the content list and required views.
     */
    private fun setupList() {
        with(binding) {
            adapter = BookingAdapter { bookingId, bookingReferenceId ->
                presenter.onBookingClicked(bookingId, bookingReferenceId)
            }.attachAdapter(finishedBookings, emptyView.root)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            finishedBookings.layoutManager = layoutManager
            // When the user scrolls toward the end, the presenter is asked for more bookings, with
            // the value that EndlessScrollListener supplies.
            finishedBookings.addOnScrollListener(EndlessScrollListener(layoutManager) {
                presenter.onLoadMore(it)
            })
            finishedBookings.adapter = adapter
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

    override fun showBookings(bookings: List<Booking>) {
        // Each batch goes to addBookings, while the upcoming list replaces its content with
        // setBookings.
        adapter.addBookings(bookings)
    }

    override fun showMap(command: (String) -> Screen) {
        // context is null once the fragment is detached, and it is passed to navigate unchanged.
        navigate(context, command)
    }

    override fun hideLoading() {
        with(binding.loadingView) {
            loadingIndicator.stopAnimation()
            root.makeInvisible()
        }
    }

    override fun showLoading() {
        with(binding.loadingView) {
            root.showView()
            loadingIndicator.startAnimation()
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
    ) = FinishedBookingsBinding.inflate(inflater, container, false)

    companion object {
        /**
         * Static constructor for creating the [Fragment].
         */
        fun newInstance() = FinishedBookingsFragment()
    }
}
