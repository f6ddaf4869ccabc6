/*
 * Drives the ride-hailing form fragment under Robolectric, both inside the home activity and
 * hosted alone in a bare activity. planRide sets the booking state through the injected use case
 * before any form exists, so the form opens on a ride that is already planned. awaitForm then
 * polls until the pickup stop and time are filled, and tap and launched click a view and read the
 * deep link that the click started.
 */
package ridehailing

import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.jalraria.JalraRiaFragment
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.Stop
import app.notice.DecisionDialog
import app.session.UserServicesRepository
import appstate.Bindings
import booking.lifecycle.Session
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import seat.code.emobility.root.view.MainServiceActivity
import seat.code.emobility.R
import testing.idleUntil

/**
 * The ride-hailing form: it shows the ride planned on the map, the user picks the passengers and the time and
 * books; each of its fields opens its own list or picker.
 */
@RunWith(RobolectricTestRunner::class)
class RideHailingFormTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var form: JalraRiaFragment

    @Before
    fun signIn() = Session.signIn()

    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()

    private fun tap(id: Int) {
        // Each of the form's buttons takes one tap a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun planRide(pickUp: Stop?, dropOff: Stop?) {
        val update = Bindings.di.direct.instance<UpdateMainStateUseCase>()
        // Going through Idle first makes RidePlanning a change from Idle, whatever state an
        // earlier test left behind.
        update(BookingState.Idle)
        update(BookingState.RidePlanning(pickUp, dropOff))
    }

    /**
     * Both fields can still be empty right after the fragment attaches, so every test waits until
     * they hold text before asserting.
     */
    private fun awaitForm() = idleUntil { text(R.id.pickUpStop).isNotEmpty() && text(R.id.timeSelected).isNotEmpty() }

    private fun openForm(pickUp: Stop?, dropOff: Stop?) {
        planRide(pickUp, dropOff)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        form = JalraRiaFragment.create { _, _ -> }
        // commitNow attaches the fragment and builds its view synchronously, so requireViewById
        // already works when awaitForm starts polling.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        awaitForm()
    }

    /**
     * Pops the next activity the form started and returns its URI; if none was started,
     * nextStartedActivity is null and this call throws.
     */
    private fun launched(): String = shadowOf(activity).nextStartedActivity.data.toString()

    @Test
    fun theMapHostShowsThePlannedRideAndBooksItAtTheChosenTime() {
        // The home's map host opens the form while a ride-hailing service plans a ride.
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("ride")
        planRide(Stop("stop-1", "Hospital"), Stop("stop-3", "Airport"))
        activity = Robolectric.buildActivity(MainServiceActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://main"))).setup().get()
        idleUntil { activity.findViewById<View>(R.id.pickUpStop) != null }
        // Walks the fragment tree one level at a time, from the activity's fragments to all of
        // their children, and stops at the first empty level; single() fails unless exactly one
        // form exists anywhere in the tree.
        form = generateSequence(activity.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<JalraRiaFragment>().single()
        awaitForm()
        assertEquals("Hospital", text(R.id.pickUpStop))
        assertEquals("Airport", text(R.id.dropOffStop))
        assertEquals("1", text(R.id.passengersSelected))
        // The default time is the service's notice from now, on the 24-hour clock that the picker uses.
        assertTrue(text(R.id.timeSelected), Regex("\\d\\d:\\d\\d").matches(text(R.id.timeSelected)))

        tap(R.id.bookNowArea)
        // One tap on bookNowArea raises the passengers from the default 1 to 2.
        assertEquals("2", text(R.id.passengersSelected))
        tap(R.id.timeSelected)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(23, 30)
        // updateTime only moves the picker; the positive button is what hands 23:30 back to the
        // form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { text(R.id.timeSelected) == "23:30" }

        // Half past eleven at night is outside the service's hours: the notice leads to them.
        tap(R.id.bookNow)
        idleUntil { form.childFragmentManager.fragments.any { it is DecisionDialog } }
        // The notice is a child fragment of the form, and its second button leads to the
        // service-hours link checked below.
        form.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mobility://service-hours", launched())
    }

    @Test
    fun eachStopOpensItsOwnListAndThePassengersStayBetweenOneAndFour() {
        openForm(Stop("stop-1", "Hospital"), null)
        assertEquals(activity.getString(R.string.drop_off_hint), text(R.id.dropOffStop))
        assertTrue(!activity.requireViewById<View>(R.id.bookNow).isEnabled)

        tap(R.id.pickUpStop)
        assertEquals("mobility://pick-up-stop-list", launched())
        tap(R.id.dropOffStop)
        assertEquals("mobility://drop-off-stop-list", launched())

        // Starting from 1, four increments would reach 5, so reading 4 shows that the upper bound
        // holds.
        repeat(4) { tap(R.id.bookNowArea) }
        assertEquals("4", text(R.id.passengersSelected))
        // From 4, four decrements go to 3, 2 and 1 and then stay at 1, which shows the lower
        // bound.
        repeat(4) { tap(R.id.fareOptionsArea) }
        assertEquals("1", text(R.id.passengersSelected))
    }

    /** A form whose view is re-created (its fragment detached and attached again) shows its sheet again. */
    @Test
    fun aReCreatedFormShowsItsSheetAgain() {
        openForm(Stop("stop-1", "Hospital"), Stop("stop-3", "Airport"))
        activity.supportFragmentManager.beginTransaction().detach(form).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(form).commitNow()
        awaitForm()

        val sheet = BottomSheetBehavior.from(activity.requireViewById<View>(R.id.bottomSheetLayout))
        // The sheet can reach its expanded state only after layout, so the test polls before it
        // asserts.
        idleUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
    }
}
