/*
 * onViewCreated fetches one finished booking on the IO dispatcher and fills the reference and
 * period from it. close() is the only exit, reached from the close button or when no trip comes
 * back, and it sets the main state to Idle before removing the fragment.
 */
package fy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import appstate.Bindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.emobility.R
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.booking.model.mapper.GetBookingsApiParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The map host's summary of the finished trip: the user's latest finished booking as the backend returns it, its
 * reference and its period. Closing it, or having no finished trip to show, leaves the map idle.
 */
class TripSummaryFragment : Fragment(R.layout.fragment_trip_summary) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.tripSummaryClose).setOnClickListener { close() }
        // Runs on the view's lifecycle scope, so leaving the screen cancels the request and
        // nothing writes into a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            val trip = withContext(Dispatchers.IO) {
                // A thrown error and an empty page both become null, so both paths end in close
                // rather than a crash.
                runCatching {
                    Bindings.di.direct.instance<BookingApi>()
                        .getBookings(GetBookingsApiParams(pageSize = 1, status = GetBookingsApiParams.Status("finished"))).firstOrNull()
                }.getOrNull()
            } ?: return@launch close()
            view.requireViewById<TextView>(R.id.tripSummaryReference).text = getString(R.string.trip_summary_reference, trip.referenceId.orEmpty())
            // The start falls back to the activation time, but the end has no fallback, so without
            // a reservation end the period text is never set.
            val start = trip.reservationStart ?: trip.activatedOn?.time
            val end = trip.reservationEnd
            if (start != null && end != null) {
                // Day, short month and four-digit year, then the 24-hour start and end times, in
                // the device's locale; only the start's date is shown.
                view.requireViewById<TextView>(R.id.tripSummaryPeriod).text = getString(
                    R.string.trip_summary_period,
                    SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(start)),
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(start)),
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(end)),
                )
            }
            // Reached only when there is a trip, so on the close path the view is never made
            // visible.
            view.visibility = View.VISIBLE
        }
    }

    /**
     * The state update runs first, and the fragment's removal is committed asynchronously after
     * it.
     */
    private fun close() {
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.Idle)
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        fun create() = TripSummaryFragment()
    }
}
