/*
 * Tests the sheet shown for a reserved vehicle; each test signs in before and ends open bookings
 * after. reserve() creates a one-hour booking on the backend, moves the app's main state to
 * ReservationReady for it and adds the sheet to a plain activity. tap() clicks a view and advances
 * the main looper two seconds. Results are read from the activity's started intents and permission
 * requests, from dialogs in the sheet's child fragment manager and from the booking's status on
 * the backend.
 */
package onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.session.UserServicesRepository
import appstate.Bindings
import booking.lifecycle.Session
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.idleUntil
import trip.endOpenBookings
import vehiclereservationsheet.view.VehicleGaldaVelFragment

/**
 * The reservation sheet: while a reservation waits, the home's sheet shows the reserved vehicle and the booking;
 * start trip leads to the start (with its requisites) once the car's Bluetooth permissions are granted, and cancel
 * ends the booking.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationSheetTest {
    @Before
    fun signIn() = Session.signIn()

    @After
    fun endTrips() = endOpenBookings()

    /**
     * Set by reserve(), so every test calls it before touching activity or sheet.
     */
    private lateinit var activity: AppCompatActivity
    private lateinit var sheet: VehicleGaldaVelFragment

    /** Reserves the stand-in's car and shows the sheet; gives the booking's id. */
    private fun reserve(): String {
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "car-1", vehicleType = "car", stationId = "st-1",
            reservationStart = System.currentTimeMillis(), reservationEnd = System.currentTimeMillis() + 3_600_000))
        val id = Session.api.getCurrentBooking().id
        // Puts the main state in ReservationReady for the new booking and car-1 before the sheet
        // is created.
        Bindings.di.direct.instance<UpdateMainStateUseCase>()(BookingState.ReservationReady(id, "car-1", VehicleType.CAR, 0L, "R", null, null, null))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The sheet's callback does nothing here.
        sheet = VehicleGaldaVelFragment.create { _, _ -> }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        // Waits until the vehicle line is filled before the sheet is used.
        idleUntil { activity.findViewById<TextView>(R.id.reservationVehicle)?.text?.isNotEmpty() == true }
        // The buttons take one tap a second, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return id
    }

    private fun tap(id: Int) {
        activity.requireViewById<View>(id).performClick()
        // Two seconds after each tap keep the next tap outside the one-per-second limit and let
        // posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun theSheetShowsTheReservedVehicleAndItsStartLeadsOn() {
        val id = reserve()
        assertEquals("Born · 1234 KLM", activity.requireViewById<TextView>(R.id.reservationVehicle).text.toString())
        // The reference shown is the backend's referenceId for this booking, after the word
        // Booking.
        assertEquals("Booking ${Session.api.getBooking(id).referenceId}", activity.requireViewById<TextView>(R.id.reservationReference).text.toString())
        assertEquals("Your vehicle is reserved", activity.requireViewById<TextView>(R.id.reservationState).text.toString())

        // With both Bluetooth permissions granted, the start goes on without asking for them.
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // A service that asks for no damage reports: the route's requisites let it go on.
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        tap(R.id.reservationStartTrip)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The start deep link's host is start-booking.
        assertEquals("start-booking", shadowOf(activity).nextStartedActivity.data!!.host)
    }

    @Test
    fun withoutBluetoothTheStartAsksForItAndARefusalPointsToTheSettings() {
        reserve()
        tap(R.id.reservationStartTrip)
        // Without the grants the start asks for both Bluetooth permissions; the test answers that
        // request with denials.
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(setOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions.toSet())
        // IntArray(2) gives one denial for each of the two requested permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        idleUntil { sheet.childFragmentManager.fragments.any { it is DecisionDialog } }
        assertEquals(1, sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().size)
        // No started intent carries data, so after the refusal the start link was not opened; only
        // the dialog is left.
        assertEquals(null, generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.data != null })
    }

    @Test
    fun aConfirmedCancelEndsTheReservationAndARefusedOneSaysSo() {
        val id = reserve()
        // The booking is activated on the backend first, so the cancel that follows is refused.
        Session.api.activate(id)
        tap(R.id.reservationCancel)
        // The dialog's second button confirms the cancel.
        sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
        idleUntil { sheet.childFragmentManager.fragments.any { it is NoticeFragment } }
        // The refusal shows a notice and the booking stays ACTIVATED.
        assertEquals("ACTIVATED", Session.api.getBooking(id).status.name)
        // Ends the activated booking before a second reservation is made.
        endOpenBookings()

        val next = reserve()
        tap(R.id.reservationCancel)
        sheet.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
        // A confirmed cancel of a booking that was never activated marks it CANCELED and shows no
        // notice.
        idleUntil { Session.api.getBooking(next).status.name == "CANCELED" }
        assertEquals("CANCELED", Session.api.getBooking(next).status.name)
        assertEquals(false, sheet.childFragmentManager.fragments.any { it is NoticeFragment })
    }
}
