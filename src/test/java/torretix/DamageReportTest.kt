package torretix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import appstate.Bindings
import booking.lifecycle.Session
import damagereportmodels.TorreTixError
import damagereportmodels.TorreTixParams
import damagereportusecases.CreateTorreTixUseCase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import result.Result
import seat.code.emobility.R
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.torretix.view.TorreTixActivity
import testing.Backend
import testing.idleUntil

/**
 * The damage report link takes a description and a photo of the vehicle and both reach the backend; a
 * free-floating vehicle's report is kept as well.
 */
@RunWith(RobolectricTestRunner::class)
class DamageReportTest {
    @Before
    fun signIn() = Session.signIn()

    @Test
    fun aReportWithTextAndAPhotoReachesTheBackend() {
        val booking = Session.book()
        // The camera and image-reading permissions are granted before the screen starts, so the
        // photo path runs with no runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val screen = Robolectric.buildActivity(
            TorreTixActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://vehicle-damage-report?vehicleId=7&bookingId=$booking")),
        ).setup().get()
        val images = screen.requireViewById<LinearLayout>(R.id.content_layout)
        // The images layout must hold its first child before it can be tapped; the count later
        // reaching 2 is how the test knows the photo was added.
        idleUntil { images.childCount == 1 }
        screen.requireViewById<EditText>(R.id.input_edit).setText("Scratched rear door")
        // Two seconds of clock pass before the first tap on this screen, and again before
        // submitting in the motorcycle test.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        images.getChildAt(0).performClick()
        // The tap starts an activity for result, and this waits until one is queued; peek leaves
        // it in place for the next step.
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }

        // Unlike the peek above, this takes the queued start; its intent is the picker, and the
        // first entry of EXTRA_INITIAL_INTENTS is read as the camera intent.
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val camera = picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        @Suppress("DEPRECATION")
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The file is written under filesDir/images under the output Uri's last path segment, the
        // place the screen is expected to read the photo from.
        java.io.File(screen.filesDir, "images/${output.lastPathSegment}").outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result Intent carries no data, so the photo can come only from the file written
        // above.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent())
        idleUntil { images.childCount == 2 }
        screen.requireViewById<android.widget.Button>(R.id.action_button).performClick()

        // singleOrNull is null while there are zero or several reports, so the wait continues
        // until exactly one report with one image exists, or until idleUntil's 10 seconds run out.
        idleUntil { (Backend.server.damageReports("7").singleOrNull()?.get("images") as? List<*>)?.size == 1 }
        val report = Backend.server.damageReports("7").single()
        assertEquals("Scratched rear door" to booking, report["description"] to report["bookingId"])
        // The stored image entry is a Long and must be positive.
        assertEquals(true, ((report["images"] as List<*>).single() as Long) > 0)
    }

    @Test
    fun aReportForAnotherUsersBookingIsRefused() {
        val create = Bindings.di.direct.instance<CreateTorreTixUseCase>()
        // The refusal surfaces as TorreTixError.Network, and no report is stored for vehicle "8".
        assertEquals(Result.Failure(TorreTixError.Network), create.create("8", TorreTixParams("Mobile Report", "Flat tyre", "9999")))
        assertEquals(0, Backend.server.damageReports("8").size)
    }

    @Test
    fun aMotorcycleTripsReportIsStored() {
        val now = System.currentTimeMillis()
        // The booking is made with an explicit motorcycle vehicle type instead of Session.book(),
        // so its id is read back from the current booking.
        Session.api.createBooking(CreateBookingApiModel(vehicleId = "moto-10", vehicleType = "motorcycle", stationId = "1", reservationStart = now, reservationEnd = now + 3_600_000))
        val booking = Session.api.getCurrentBooking().id
        val screen = Robolectric.buildActivity(
            TorreTixActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://vehicle-damage-report?vehicleId=moto-10&bookingId=$booking")),
        ).setup().get()
        screen.requireViewById<EditText>(R.id.input_edit).setText("Flat tyre")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        screen.requireViewById<android.widget.Button>(R.id.action_button).performClick()

        idleUntil { Backend.server.damageReports("moto-10").isNotEmpty() }
        assertEquals(listOf("Flat tyre" to booking), Backend.server.damageReports("moto-10").map { it["description"] to it["bookingId"] })
    }
}
