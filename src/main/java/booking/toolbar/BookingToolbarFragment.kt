package booking.toolbar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.BookingRoutes
import app.navigation.Screen
import base.BaseFragment
import ec0.MainFragment
import booking.toolbar.databinding.BookingToolbarBinding
import injection.tripSheetModule
import org.kodein.di.instance
import seat.code.emobility.R
import velsabex.presentation.VelsaBexPresenter

/**
 * The home's toolbar during a trip: the menu button, whether the trip runs or is paused, and the time since it
 * started or the period it reserves; a tap on the trip opens its booking's detail. VelsaBexPresenter drives it.
 */
class BookingToolbarFragment : BaseFragment<BookingToolbarBinding>(R.layout.booking_toolbar), VelsaBexPresenter.View {

    private val presenter: VelsaBexPresenter by tripSheetModule.instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by tripSheetModule.instance()

    /** The home's menu action; a toolbar that the system re-creates takes it from its [MainFragment]. */
    private var onMenu: () -> Unit = { (parentFragment as? MainFragment)?.openMenuAction?.invoke() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = BookingToolbarBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        binding.menu.setOnClickListener { onMenu() }
        binding.trip.setOnClickListener { presenter.onDetailClick() }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The injector makes a new presenter for each fragment, also for one that the system
        // re-created from saved state, so each binding is that presenter's first.
        presenter.bindView(this, true)
    }

    override fun showActivatedState() = binding.tripState.setText(R.string.booking_toolbar_activated)

    override fun showPausedState() = binding.tripState.setText(R.string.booking_toolbar_paused)

    override fun showCurrentTime(timeText: String) {
        binding.tripTime.text = timeText
    }

    override fun showReservation(reservation: String) {
        binding.tripTime.text = reservation
    }

    override fun showToolbar() {
        binding.trip.visibility = View.VISIBLE
    }

    override fun hideToolbar() {
        binding.trip.visibility = View.GONE
    }

    override fun openDetail() = presenter.onBookingDetail()

    override fun openBookingDetail(bookingId: String) = navigate(context, BookingRoutes.bookingDetailRouteFactory(bookingId))

    companion object {
        fun create(onMenu: () -> Unit) = BookingToolbarFragment().apply { this.onMenu = onMenu }
    }
}
