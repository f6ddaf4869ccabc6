/*
 * Works through the booking-detail, edit and cancel screens with Robolectric for a signed-in
 * session, and checks the results through BookingRepository. Each test books through Session
 * first. The detail activity starts the edit screen for a result, and both report back with result
 * codes the tests assert. Picker dialogs are driven through ShadowDialog, and fragments are found
 * among the top fragments' children with child. For a started booking and an unknown id, the
 * repository calls are checked directly for their failure results.
 */
package booking.lifecycle

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.booking.data.BookingRepository
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.session.UserServicesRepository
import appstate.Bindings
import booking.BookingStatus
import booking.CancelBookingError
import booking.GetBookingError
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.Result
import seat.code.emobility.R
import seat.code.galnotec.booking.detail.view.BookingDetailActivity
import seat.code.galnotec.edit.booking.view.EditBookingActivity
import testing.idleUntil

/**
 * The booking-detail link shows the booking, its edit screen moves the booking's end, and its cancel, once
 * confirmed, cancels the booking and tells the caller to refresh; a started or unknown booking is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BookingDetailTest {
    private val repository get() = Bindings.di.direct.instance<BookingRepository>()

    @Before
    fun signIn() = Session.signIn()

    /**
     * Looks one level down, in each top-level fragment's child manager, where the notice and the
     * decision dialog are hosted. Returns the first fragment of type T, or null.
     */
    private inline fun <reified T> FragmentActivity.child(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    @Test
    fun theDetailShowsTheBookingWhichTheUserEditsAndCancels() {
        // One hour from now and booked for two hours, so the booking is neither started nor past.
        val start = System.currentTimeMillis() + 3_600_000L
        val id = Session.book(start, start + 7_200_000L)
        // The user's service sets the edit's limits (30 minutes ahead, four hours long at most).
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        val detail = Robolectric.buildActivity(
            BookingDetailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://booking-detail?bookingId=$id")),
        ).setup().get()
        val reference = detail.requireViewById<TextView>(R.id.booking_reference)
        idleUntil { reference.text.isNotEmpty() }
        // The reference is the id zero-padded to five digits after #R; e.g. id 42 gives #R00042.
        assertEquals("#R%05d".format(id.toInt()), reference.text.toString())

        // Edit: the end moves one hour later.
        detail.requireViewById<Button>(R.id.edit_booking).performClick()
        // The detail starts the edit screen for a result, and that intent is reused to build the
        // edit activity.
        val editIntent = shadowOf(detail).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(EditBookingActivity::class.java, editIntent).setup().get()
        val endTime = edit.requireViewById<TextView>(R.id.end_booking_time_view)
        idleUntil { endTime.text.isNotEmpty() }
        // The target end is start + 3 h, one hour past the booked end. Only its hour and minute go
        // into the picker.
        val end = Calendar.getInstance().apply { timeInMillis = start + 3 * 3_600_000L }
        endTime.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        edit.requireViewById<Button>(R.id.check_availability_button).performClick()
        idleUntil { edit.child<NoticeFragment>()?.view != null }
        // 222 is the result code the edit screen sets after a successful change.
        assertEquals(222, shadowOf(edit).resultCode)
        val edited = (repository.getBooking(id) as Result.Success).value
        // Compared in whole minutes, since the picker drops the seconds and milliseconds that
        // start carried.
        assertEquals((start + 3 * 3_600_000L) / 60_000, edited.reservationEnd!! / 60_000)

        // Cancel, once confirmed.
        detail.requireViewById<Button>(R.id.cancel_button).performClick()
        idleUntil { detail.child<DecisionDialog>()?.view != null }
        // The decision dialog's second button confirms the cancel.
        detail.child<DecisionDialog>()!!.binding.secondButton.performClick()
        idleUntil { detail.isFinishing }
        // 111 tells the caller to refresh, and the backend status is CANCELED as well.
        assertEquals(111, shadowOf(detail).resultCode)
        assertEquals(BookingStatus.CANCELED, (repository.getBooking(id) as Result.Success).value.status)
    }

    @Test
    fun anEndBeforeTheStartIsRefusedBeforeTheBackend() {
        val start = System.currentTimeMillis() + 3_600_000L
        val id = Session.book(start, start + 7_200_000L)
        Bindings.di.direct.instance<UserServicesRepository>().selectUserService("scheduled")
        // Opened straight from the bookingId extra, without going through the detail screen.
        val edit = Robolectric.buildActivity(EditBookingActivity::class.java, Intent().putExtra("extra:bookingId", id)).setup().get()
        val endTime = edit.requireViewById<TextView>(R.id.end_booking_time_view)
        idleUntil { endTime.text.isNotEmpty() }

        // 1,800,000 ms is 30 minutes before the start. The date is set as well as the time because
        // that instant can fall on an earlier day, e.g. a start at 00:10 gives 23:40 the day
        // before.
        val end = Calendar.getInstance().apply { timeInMillis = start - 1_800_000L }
        edit.requireViewById<TextView>(R.id.end_booking_date_view).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        endTime.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        edit.requireViewById<Button>(R.id.check_availability_button).performClick()
        idleUntil { edit.child<NoticeFragment>()?.view != null }
        assertEquals("The end comes first", edit.child<NoticeFragment>()!!.requireView().requireViewById<TextView>(R.id.title).text.toString())
        // The stored end is still start + 7,200,000 ms, so the refused edit never reached the
        // backend.
        assertEquals(start + 7_200_000L, (repository.getBooking(id) as Result.Success).value.reservationEnd)
    }

    @Test
    fun aStartedOrUnknownBookingIsRefused() {
        val id = Session.book()
        // Activating the booking marks it as started.
        Session.api.activate(id)

        // Cancelling a started booking and reading an id the test never booked both return Failure
        // with their Failed errors.
        assertEquals(Result.Failure(CancelBookingError.Failed), repository.cancel(id))
        assertEquals(Result.Failure(GetBookingError.Failed), repository.getBooking("999"))
    }
}
