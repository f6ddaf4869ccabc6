/*
 * Runs QrScanTripActivity end to end under Robolectric. scan() opens it through the navigation
 * function bound in Bindings.di, answers its scanner request with a chosen code, and returns the
 * activity. One test expects the scanned bike to be booked and activated and the home to be
 * started. The other expects a NoticeFragment for each failing code, compared by title against a
 * string resource. Its cases share backend state, so the booking left by the moto-11 scan is still
 * current when bike-10 is scanned.
 */
package trip

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.navigation.QrScanTripRoute
import app.navigation.Screen
import appstate.Bindings
import app.notice.NoticeFragment
import booking.lifecycle.Session
import code.seat.emobility.qrscantrip.view.QrScanTripActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import testing.idleUntil

/**
 * The QR scan trip opens the scanner, books the scanned vehicle and starts its trip, then goes home; a code that
 * is no vehicle's, a vehicle that can't be unlocked and a second booking each end in their notice.
 */
@RunWith(RobolectricTestRunner::class)
class QrScanTripTest {
    @After
    fun endTrips() = endOpenBookings()

    @Before
    fun signIn() = Session.signIn()

    /** Opens the screen by the app's route, as the home's QR button does, and gives it [code] as the scanner hands it back. */
    private fun scan(code: String): QrScanTripActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The function is looked up by its type alone; calling it with the host is what leaves an
        // intent on the host's queue for the next line to take.
        Bindings.di.direct.instance<(Context?, (String) -> Screen) -> Unit>()(host, QrScanTripRoute.factory)
        val link = shadowOf(host).nextStartedActivity
        // Resolving through the package manager fails here if the route's intent does not target
        // QrScanTripActivity.
        assertEquals(QrScanTripActivity::class.java.name, link.resolveActivity(host.packageManager)?.className)
        val activity = Robolectric.buildActivity(QrScanTripActivity::class.java, link).setup().get()
        // Peeking leaves the request queued; the next line consumes it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.action)
        // The code comes back as the SCAN_RESULT extra with RESULT_OK, the form in which the ZXing
        // SCAN action returns it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
        return activity
    }

    /**
     * Notices sit one level down, in the children of the activity's fragments; the last one added
     * wins, and null means none yet.
     */
    private fun QrScanTripActivity.notice(): NoticeFragment? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().lastOrNull()

    private fun QrScanTripActivity.noticeTitle(): String {
        // Waiting first keeps the !! on the next line from throwing.
        idleUntil { notice() != null }
        return notice()!!.binding.titleView.text.toString()
    }

    @Test
    fun theScannedVehicleIsBookedAndItsTripStarted() {
        val activity = scan("bike-10")
        idleUntil { activity.isFinishing }

        val booking = Session.api.getCurrentBooking()
        assertEquals(listOf("bike-10", "ACTIVATED", "BICYCLES"), listOf(booking.vehicleId, booking.status.name, booking.vehicleKind?.name))
        assertEquals("main", shadowOf(activity).nextStartedActivity.data!!.host)
    }

    @Test
    fun anUnknownCodeALockedVehicleAndASecondBookingEndInTheirNotices() {
        val unknown = scan("not-a-vehicle")
        assertEquals(unknown.getString(R.string.qrscan_unknown_code_title), unknown.noticeTitle())
        unknown.notice()!!.binding.actionButton.performClick()
        idleUntil { unknown.isFinishing }

        val locked = scan("moto-11")
        assertEquals(locked.getString(R.string.motor_telematicsfail_dialog_title), locked.noticeTitle())
        // The moto-11 case leaves a booking in READY, not ACTIVATED.
        assertEquals("READY", Session.api.getCurrentBooking().status.name)

        val second = scan("bike-10")
        assertEquals(second.getString(R.string.qrscan_error_dialog_booking_title), second.noticeTitle())
        assertTrue(Session.api.getCurrentBooking().vehicleId == "moto-11")
    }
}
