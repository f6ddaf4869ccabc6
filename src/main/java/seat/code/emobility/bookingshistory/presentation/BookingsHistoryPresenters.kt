/*
 * Drives the bookings history. A host presenter picks either tabs or a single container, and two
 * list presenters share a base that reads bookings a page at a time, filtered by a comma-separated
 * status list. A failed page is remembered so that retry reads it again. The finished list shows
 * each page as it arrives, while the upcoming list keeps every page read so far.
 */
package seat.code.emobility.bookingshistory.presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.navigation.BookingRoutes
import app.navigation.main
import auth.usecase.ServiceListUseCase
import model.Booking
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.mapper.GetBookingsApiParams
import seat.code.emobility.api.booking.model.vehicleLocation
import map.marker2.ApiLocation
import ui.LifecycleView

/**
 * The bookings history: with a service booked ahead it has two tabs, the upcoming and the finished bookings;
 * otherwise it shows the finished bookings alone.
 */
class BookingsHistoryPresenter(private val services: ServiceListUseCase) : LifecyclePresenter<BookingsHistoryPresenter.View>() {
    interface View : LifecycleView {
        fun close()
        fun showTabs()
        fun showContainer()
    }

    override fun onViewBound(firstTime: Boolean) {
        // Tabs appear only when the services' current value is present and scheduled; a null
        // value, or one that is not scheduled, falls back to the single container.
        if (services.getServices().value?.isScheduled() == true) view?.showTabs() else view?.showContainer()
    }

    fun onNavigateUp() = view?.close()

    fun onUpcomingTabClicked() = Unit

    fun onFinishedTabClicked() = Unit

    fun onUpcomingPageSelected() = Unit

    fun onFinishedPageSelected() = Unit
}

/** Reads the user's bookings of some statuses, a page at a time, newest start first. */
abstract class BookingsPagePresenter<V : BookingsPagePresenter.View>(
    private val api: BookingApi,
    private val statuses: String,
) : LifecyclePresenter<V>() {
    interface View : LifecycleView {
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showRetryDialog()
    }

    /**
     * Starts at 1, so a retry before any failure reads the first page.
     */
    private var failedPage = 1

    protected fun load(page: Int, show: (List<Booking>) -> Unit) {
        view?.showLoading()
        perform {
            val bookings = await {
                // runCatching turns an exception from the request into a failed Result, so a
                // network or parse error reaches the retry dialog instead of being thrown.
                runCatching { api.getBookings(GetBookingsApiParams(pageNumber = page, pageSize = PAGE_SIZE, status = GetBookingsApiParams.Status(statuses))) }
            }
            // The spinner is hidden before the outcome is handled, on success and on failure
            // alike.
            view?.hideLoading()
            bookings.onSuccess { show(it.map(::toBooking)) }.onFailure {
                failedPage = page
                view?.showRetryDialog()
            }
        }
    }

    fun onRetryClicked() = onLoadMore(failedPage)

    abstract fun onLoadMore(page: Int)

    private fun toBooking(booking: BookingApiModel) = Booking(
        id = booking.id,
        reservationStart = booking.reservationStart ?: booking.activatedOn?.time,
        reservationEnd = booking.reservationEnd,
        type = booking.referenceId.orEmpty(),
        pickupLocation = booking.vehicleLocation?.let { ApiLocation(it.latitude, it.longitude) },
    )

    companion object {
        const val PAGE_SIZE = 20
    }
}

/** The bookings that ended (finished, cancelled or expired); one opens in the booking's detail. */
class FinishedBookingsPresenter(api: BookingApi) :
    BookingsPagePresenter<FinishedBookingsPresenter.View>(api, "finished,canceled,expired") {
    interface View : BookingsPagePresenter.View {
        fun showBookings(bookings: List<Booking>)
        fun showMap(command: (String) -> Screen)
    }

    /**
     * Runs on every binding, not only the first, so each rebind reads page 1 again.
     */
    override fun onViewBound(firstTime: Boolean) = onLoadMore(1)

    override fun onLoadMore(page: Int) = load(page) { view?.showBookings(it) }

    fun onBookingClicked(bookingId: String, bookingReferenceId: String) {
        view?.showMap(BookingRoutes.bookingDetailRouteFactory(bookingId))
    }

    fun onShowMapClicked() {
        view?.showMap(main)
        view?.close()
    }
}

/** The bookings still to come or running; after a change in a booking's detail the list reads them again. */
class UpcomingBookingsPresenter(api: BookingApi) :
    BookingsPagePresenter<UpcomingBookingsPresenter.View>(api, "created,ready,preparationStarted,preparationFinished,activated,paused") {
    interface View : BookingsPagePresenter.View {
        fun clearBookings()
        fun showBookings(bookings: List<Booking>)
        fun openBookingDetail(bookingId: String)
    }

    private val shown = mutableListOf<Booking>()

    override fun onViewBound(firstTime: Boolean) = onBookingUpdated()

    /**
     * Each page is appended, and the view gets a copy of everything read so far: after a first
     * page of 20 and a second of 5, showBookings receives 25 bookings.
     */
    override fun onLoadMore(page: Int) = load(page) {
        shown += it
        view?.showBookings(shown.toList())
    }

    /**
     * Both the presenter's list and the view's are emptied before page 1 is read, so an edited
     * booking is not shown twice.
     */
    fun onBookingUpdated() {
        shown.clear()
        view?.clearBookings()
        onLoadMore(1)
    }

    fun onBookingClicked(bookingId: String) {
        view?.openBookingDetail(bookingId)
    }

    fun onShowMapClicked() {
        view?.close()
    }
}
