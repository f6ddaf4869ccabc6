/*
 * Robolectric tests for the parking-image deep-link flow, opened for a booking with a MOTORCYCLE
 * vehicle type. openCamera answers the screen's photo prompt and returns the intent that it
 * started for a result. Each test then delivers the camera's result by hand. A successful test
 * first writes a JPEG where the output URI points. Uploads are read back through
 * Backend.server.parkingImageSize, which gives null when nothing arrived for the booking.
 */
package booking.lifecycle

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.galnotec.common.evvaren.view.EvvaRenActivity
import testing.Backend
import testing.idleUntil

/**
 * The parking-image link asks for a photo of the parked vehicle, the device's camera takes it and the scaled
 * photo goes to the booking's parking images; a dismissed camera asks whether to end without one.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingImageTest {
    @Before
    fun signIn() = Session.signIn()

    private fun open(id: String): FragmentActivity = Robolectric.buildActivity(
        EvvaRenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://parking-image?bookingId=$id&vehicleType=MOTORCYCLE")),
    ).setup().get()

    /**
     * lastOrNull takes the most recently added fragment of type T that has a view, so a later
     * notice wins over an earlier one.
     */
    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        var found: T? = null
        idleUntil {
            found = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /** Takes the user to the camera: the screen asks for the photo and the user agrees. */
    private fun FragmentActivity.openCamera(): Intent {
        val ask = shown<NoticeFragment>()
        assertEquals("Take a photo of the parked vehicle", ask.requireView().requireViewById<TextView>(R.id.title).text.toString())
        ask.binding.actionButton.performClick()
        // The camera is started only after the click's work runs; peek waits without taking the
        // intent, and the next line takes it.
        idleUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    @Test
    fun theCamerasPhotoIsUploadedForTheBooking() {
        val id = Session.book()
        val screen = open(id)
        val camera = screen.openCamera()

        @Suppress("DEPRECATION")
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Plays the camera's part: writes a file under filesDir/images, named by the URI's last
        // path segment.
        java.io.File(screen.filesDir, "images/${output.lastPathSegment}").outputStream().use {
            // A 40×30 bitmap, compressed as JPEG at quality 90.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Intent())
        idleUntil { screen.isFinishing }
        // A null size counts as 0, so this asserts that a non-empty image reached the booking.
        assertEquals(true, (Backend.server.parkingImageSize(id) ?: 0) > 0)
    }

    @Test
    fun aCameraThatWroteNoPhotoShowsThePhotoErrorWhoseActionEndsTheFlow() {
        val id = Session.book()
        val screen = open(id)
        val camera = screen.openCamera()

        // The camera answers OK but wrote no picture.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Intent())
        // A lambda, so every call reads the fragments as they are now, not as they were when it
        // was made.
        val notices = { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().filter { it.view != null } }
        idleUntil { notices().isNotEmpty() }
        // A list comparison: exactly one notice still has a view, and it shows the photo error.
        assertEquals(listOf("The photo could not be used"), notices().map { it.requireView().requireViewById<TextView>(R.id.title).text.toString() })
        notices().single().binding.actionButton.performClick()
        idleUntil { screen.isFinishing }
        assertEquals(true, screen.isFinishing)
        // Null: no image was uploaded for the booking.
        assertEquals(null, Backend.server.parkingImageSize(id))
    }

    @Test
    fun aDismissedCameraAsksAndEndsWithoutAPhoto() {
        val id = Session.book()
        val screen = open(id)
        val camera = screen.openCamera()

        // CANCELED with no data, as when the user leaves the camera without a photo.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null)
        // In this dialog the first button ends the flow without a photo.
        screen.shown<DecisionDialog>().binding.firstButton.performClick()
        idleUntil { screen.isFinishing }
        assertEquals(true, screen.isFinishing)
        assertEquals(null, Backend.server.parkingImageSize(id))
    }
}
