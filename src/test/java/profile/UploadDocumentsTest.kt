/*
 * Runs the document upload screens under Robolectric while rewriting the project's mobile
 * configuration on the backend, which decides which documents are asked for. Before each test the
 * current configuration is read over HTTP and kept; askFor writes it back with a new documents
 * list, and the teardown writes the kept copy again so later tests see the original. takePicture
 * covers the capture path: the part's tap, the chooser started for a result, a JPEG written to the
 * file named in the camera intent, and the result delivered back until the list marks the part
 * uploaded. Tests then read the profile through ProfileApi to check what was sent.
 */
package profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import appstate.Bindings
import com.squareup.moshi.Moshi
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.profile.ProfileApi
import seat.code.galnotec.documents.view.DocumentListFragment
import seat.code.galnotec.documents.view.UploadDocumentsActivity
import seat.code.galnotec.documents.view.UploadSingleDocumentActivity
import seat.code.galnotec.profile.view.ProfileActivity
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import testing.Backend
import testing.idleUntil

/** The upload flow asks for the project's documents that the profile lacks, one group at a time, and sends their pictures. */
@RunWith(RobolectricTestRunner::class)
class UploadDocumentsTest {
    private val http = OkHttpClient()
    private val json = Moshi.Builder().build().adapter(Map::class.java)
    /**
     * A getter, so it uses Backend.url at the time of each call.
     */
    private val configurationUrl get() = Backend.url.trimEnd('/') + "/api/mobile-configurations/me"
    /**
     * The configuration as found before the test; restoreTheProject writes it back.
     */
    private lateinit var configuration: Map<*, *>

    /** The back office's project asks each profile for both sides of an identity card and a selfie. */
    @Before
    fun askForDocuments() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // The whole JSON:API document is kept, so the later writes resend everything except the
        // changed documents.
        configuration = http.newCall(Request.Builder().url(configurationUrl).build()).execute().use { json.fromJson(it.body!!.string())!! }
        askFor(
            mapOf("type" to "ID_CARD", "parts" to listOf(mapOf("type" to "ID_CARD"), mapOf("type" to "ID_CARD_BACKSIDE"))),
            mapOf("type" to "SELF_PORTRAIT", "parts" to listOf(mapOf("type" to "SELF_PORTRAIT"))),
        )
    }

    /**
     * Copies the data object and replaces only the documents list in its attributes. Kotlin's map
     * plus keeps every other key and overwrites the named one, so data with id, type and
     * attributes holding name and documents comes back with the same id, type and name.
     */
    private fun askFor(vararg documents: Map<String, Any?>) {
        val data = configuration["data"] as Map<*, *>
        write(mapOf("data" to data + ("attributes" to (data["attributes"] as Map<*, *>) + ("documents" to documents.toList()))))
    }

    @After
    fun restoreTheProject() = write(configuration)

    private fun write(document: Map<*, *>) {
        // Sends the document with PUT to the configuration url, and the response is closed without
        // being read.
        val body = json.toJson(document).toRequestBody("application/vnd.api+json".toMediaType())
        http.newCall(Request.Builder().url(configurationUrl).put(body).build()).execute().close()
    }

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    /**
     * The first DocumentListFragment anywhere in the fragment tree, or null before it is attached.
     */
    private fun FragmentActivity.documentList() =
        supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<DocumentListFragment>().firstOrNull()

    /** The user taps a document's part and the device's camera takes its picture. */
    private fun takePicture(activity: FragmentActivity, part: String) {
        // Two seconds of main-looper time pass before the tap, as before the other taps in these
        // tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Each part's view carries its part name as its tag, so the name passed in finds it.
        activity.requireViewById<LinearLayout>(R.id.documents_container).findViewWithTag<View>(part).performClick()
        var chooser: Intent? = null
        // peek leaves the request queued while the chooser intent is captured; the next call then
        // removes it, so started is the request whose result is delivered below.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult()?.also { chooser = it.intent } != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        val camera = (chooser!!.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent)
        @Suppress("DEPRECATION")
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera writes the picture where the app's file provider points it.
        java.io.File(activity.filesDir, "images/${output.lastPathSegment}").outputStream().use {
            // A small 40×30 JPEG at quality 90 serves as the picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // An empty RESULT_OK intent is delivered for the original request, so the picture reaches
        // the app only through the file written above.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idleUntil { activity.documentList()?.isDocumentUploaded(part) == true }
    }

    @Test
    fun thePicturesOfTheIdentityCardAreSentAndTheSelfieIsAskedForNext() {
        SignedInUser().createProfile(mapOf("name" to "Ada", "surname" to "Lovelace"))
        val activity = sendBothSides("ID_CARD", "ID_CARD_BACKSIDE")
        // Once both sides are sent, the list moves on to the next group, the selfie.
        idleUntil { activity.documentList()?.documents?.map { it.name } == listOf("SELF_PORTRAIT") }

        val sent = profileDocuments()
        // The backside part is stored on the profile as ID_CARD_BACK, and both documents are still
        // PENDING.
        assertEquals(listOf("ID_CARD", "ID_CARD_BACK"), sent.map { it.documentType?.name })
        assertEquals(listOf("PENDING", "PENDING"), sent.map { it.status.name })
    }

    @Test
    fun anUploadedLicenceShowsOnTheProfileAsTheDrivingLicenceAndIsNotAskedForAgain() {
        // For this test the configuration asks only for a two-sided driving licence.
        askFor(mapOf("type" to "DRIVING_LICENSE", "parts" to listOf(mapOf("type" to "DRIVING_LICENSE_FRONT"), mapOf("type" to "DRIVING_LICENSE_BACK"))))
        SignedInUser().createProfile(mapOf("name" to "Ada"))
        val activity = sendBothSides("DRIVING_LICENSE_FRONT", "DRIVING_LICENSE_BACK")
        idleUntil { activity.isFinishing }

        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { profile.findViewById<RecyclerView>(R.id.profile_document_list)?.childCount == 1 }
        // The uploaded licence shows on the profile as a single row named Driving licence.
        assertEquals("Driving licence", profile.requireViewById<RecyclerView>(R.id.profile_document_list).getChildAt(0).requireViewById<TextView>(R.id.profile_document_name).text)

        // The flow started again finds nothing left to ask for and goes home.
        val again = Robolectric.buildActivity(UploadDocumentsActivity::class.java).setup().get()
        idleUntil { again.isFinishing }
        assertEquals("mobility://main", shadowOf(again).nextStartedActivity.dataString)
    }

    /** Opens the upload flow on a two-sided document, takes a picture of each side and saves them. */
    private fun sendBothSides(front: String, back: String): UploadDocumentsActivity {
        // The permissions are granted before the flow opens, so the tap starts the chooser rather
        // than a permission request.
        grantCamera()
        val activity = Robolectric.buildActivity(UploadDocumentsActivity::class.java).setup().get()
        // Two listed entries are the two parts of the first group.
        idleUntil { activity.documentList()?.documents?.size == 2 }
        takePicture(activity, front)
        takePicture(activity, back)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.save).performClick()
        return activity
    }

    /**
     * The profile's documents as ProfileApi reads them; a missing list counts as empty.
     */
    private fun profileDocuments() = Bindings.di.direct.instance<ProfileApi>().getProfile().documents.orEmpty()

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<T>().firstOrNull()

    /**
     * Granted through the shadow of the Application taken from DI, so the permissions hold for
     * every activity.
     */
    private fun grantCamera() = shadowOf(Bindings.di.direct.instance<android.app.Application>())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

    @Test
    fun theProfilesSelfieIsSentAgainFromItsOwnScreenAfterAConfirmation() {
        // The profile already holds a rejected selfie, which the single-document link with
        // isUpdate=true replaces.
        SignedInUser().createProfile(mapOf("name" to "Ada", "documents" to listOf(mapOf("documentType" to "SELF_PORTRAIT", "status" to "REJECTED"))))
        grantCamera()
        val link = Uri.parse("mobility://single-document?documentType=SELF_PORTRAIT&isUpdate=true")
        val activity = Robolectric.buildActivity(UploadSingleDocumentActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        idleUntil { activity.documentList()?.documents?.map { it.name } == listOf("SELF_PORTRAIT") }

        takePicture(activity, "SELF_PORTRAIT")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.save).performClick()
        idleUntil { activity.shown<DecisionDialog>() != null }
        // Saving an update asks for confirmation first; the second button confirms, and the notice
        // that follows closes the screen through its action.
        activity.shown<DecisionDialog>()!!.binding.secondButton.performClick()
        idleUntil { activity.shown<NoticeFragment>() != null }
        activity.shown<NoticeFragment>()!!.binding.actionButton.performClick()
        idleUntil { activity.isFinishing }

        // The rejected selfie is replaced by one PENDING selfie rather than added beside it.
        assertEquals(listOf("SELF_PORTRAIT" to "PENDING"), profileDocuments().map { it.documentType?.name to it.status.name })
    }

    @Test
    fun anIdentityCardSentByItsFrontOnlyIsAskedForItsBack() {
        SignedInUser().createProfile(mapOf("name" to "Ada", "documents" to listOf(mapOf("documentType" to "ID_CARD", "status" to "PENDING"))))
        val activity = Robolectric.buildActivity(UploadDocumentsActivity::class.java).setup().get()
        idleUntil { activity.documentList()?.documents?.isNotEmpty() == true }

        // With only ID_CARD on the profile, the flow lists only the backside, and the selfie group
        // is not yet listed.
        assertEquals(listOf("ID_CARD_BACKSIDE"), activity.documentList()?.documents?.map { it.name })
    }

    @Test
    fun aMissingPictureIsMarkedAndNothingIsSent() {
        SignedInUser().createProfile(mapOf("name" to "Ada"))
        grantCamera()
        val activity = Robolectric.buildActivity(UploadDocumentsActivity::class.java).setup().get()
        idleUntil { activity.documentList()?.documents?.size == 2 }

        // Only the front is taken, leaving the backside without a picture.
        takePicture(activity, "ID_CARD")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.save).performClick()
        val back = { activity.requireViewById<LinearLayout>(R.id.documents_container).findViewWithTag<LinearLayout>("ID_CARD_BACKSIDE") }
        // The third child of the backside's view holds its prompt, and the wait ends when it reads
        // the prompt to take a picture.
        idleUntil { (back().getChildAt(2) as android.widget.TextView).text == "Take a picture of this document" }

        // Saving with a part missing sends nothing, so the profile has no documents.
        assertEquals(emptyList<Any>(), profileDocuments())
    }

    @Test
    fun aRefusedCameraAsksForThePermission() {
        SignedInUser().createProfile(mapOf("name" to "Ada"))
        // No permission is granted here, unlike in the other capture tests.
        val activity = Robolectric.buildActivity(UploadDocumentsActivity::class.java).setup().get()
        idleUntil { activity.documentList()?.documents?.size == 2 }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<LinearLayout>(R.id.documents_container).findViewWithTag<View>("ID_CARD").performClick()
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered with -1, which is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        idleUntil { activity.shown<NoticeFragment>() != null }

        val notice = activity.shown<NoticeFragment>()!!
        // The notice shown is the camera permission dialog, matched by its title string.
        assertEquals(activity.getString(R.string.generic_permission_camera_dialog_title), notice.arguments?.getString(NoticeFragment.Constants.PROPERTY_TITLE))
        // No camera or gallery was opened.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action)
    }

    @Test
    fun leavingTheFlowAfterConfirmingGoesHomeAndForgetsItsDocuments() {
        SignedInUser().createProfile(mapOf("name" to "Ada"))
        val activity = Robolectric.buildActivity(UploadDocumentsActivity::class.java).setup().get()
        idleUntil { activity.documentList()?.documents?.size == 2 }

        // The toolbar's first child is clicked as its back control.
        activity.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).getChildAt(0).performClick()
        idleUntil { activity.shown<DecisionDialog>() != null }
        // Here it is the first button that confirms leaving.
        activity.shown<DecisionDialog>()!!.binding.firstButton.performClick()
        idleUntil { activity.isFinishing }

        assertEquals("mobility://main", shadowOf(activity).nextStartedActivity.dataString)
        // The flow's documents are cleaned in the background.
        idleUntil { app.documents.session.DocumentsSession.configuration.isEmpty() }
        assertEquals(emptyList<Any>(), app.documents.session.DocumentsSession.configuration)
    }
}
