/*
 * Opens the profile screens under Robolectric against the backend at Backend.url, with a user made
 * through SignedInUser so that the session storage holds tokens the backend issued. Each test
 * creates its profile data first, starts ProfileActivity or the invoicing editor, and waits with
 * idleUntil for views filled from the backend. Dialogs and notices are found by walking the whole
 * fragment tree with all and shown. Log out and account deletion are confirmed through
 * DecisionDialog's second button and checked by the stored access token being gone. The feature
 * flags are reset after each test, because one test turns the security options on.
 */
package profile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.storage2.SessionStorage
import app.config.FeatureFlags
import appstate.Bindings
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import java.time.Duration
import org.junit.After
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
import seat.code.galnotec.profile.view.EditProfileInvoicingActivity
import seat.code.galnotec.profile.view.ProfileActivity
import seat.code.galnotec.profile.view.ProfileErrorFragment
import seat.code.galnotec.splash.view.LauncherActivity
import testing.Backend
import testing.idleUntil

/** The profile shows the signed-in user's profile from the backend; log out, delete, edit and the error paths. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter, so the storage is fetched from the DI container each time it is read.
     */
    private val session get() = Bindings.di.direct.instance<SessionStorage>()

    @Before
    fun pointAtTheBackend() {
        // Sets the system property mobility.apiBaseUrl to Backend.url before any screen is built.
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    private fun startProfile() = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

    /**
     * Null when the view is absent, which the error test relies on to show that the email field is
     * not there.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /**
     * Depth-first list of a fragment and every fragment nested under it, with the parent first.
     */
    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    /**
     * The first fragment of type T anywhere in the activity's fragment tree, or null if there is
     * none.
     */
    private inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<T>().firstOrNull()

    /**
     * A verified profile with an address and two documents, the licence still pending. The
     * returned user supplies the email that the screen shows.
     */
    private fun ada() = SignedInUser().apply {
        createProfile(
            mapOf(
                "name" to "Ada", "surname" to "Lovelace", "birthDate" to "1990-12-10", "status" to "VERIFIED",
                "address" to mapOf("street" to "Carrer Major 1", "city" to "Barcelona", "postalCode" to "08001"),
                "documents" to listOf(mapOf("documentType" to "ID_CARD", "status" to "VERIFIED"), mapOf("documentType" to "DRIVING_LICENSE", "status" to "PENDING")),
            )
        )
    }

    @Test
    fun theProfileShowsTheUsersProfileAndLogsOut() {
        val user = ada()
        val activity = startProfile()

        // The email appearing is taken as the profile having loaded, so the other fields can be
        // read.
        idleUntil { activity.text(R.id.profile_personal_email) == user.email }
        assertEquals("Ada Lovelace", activity.requireViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title)
        // The street line joins street, postal code and city: Carrer Major 1, 08001 Barcelona.
        assertEquals("Carrer Major 1, 08001 Barcelona", activity.text(R.id.profile_invoicing_street))
        val documents = activity.requireViewById<RecyclerView>(R.id.profile_document_list)
        idleUntil { documents.childCount == 2 }
        // The second row is the licence, whose PENDING status is shown as Pending.
        assertEquals("Pending", documents.getChildAt(1).requireViewById<TextView>(R.id.profile_document_status).text)

        activity.requireViewById<View>(R.id.logout).performClick()
        idleUntil { activity.shown<DecisionDialog>() != null }
        // The second button confirms the log out.
        activity.shown<DecisionDialog>()!!.binding.secondButton.performClick()
        idleUntil { activity.isFinishing }

        assertNull(session.getAccessToken())
        // The log out hands off to LauncherActivity by its class name.
        assertEquals(LauncherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aBlockedProfileSaysWhyAndItsBannerAndDocumentsOpenTheirScreens() {
        // A blocked profile with a failed-payment reason and a single pending licence.
        SignedInUser().createProfile(
            mapOf(
                "name" to "Ada", "status" to "BLOCKED", "statusReason" to "FAILED_PAYMENT",
                "documents" to listOf(mapOf("documentType" to "DRIVING_LICENSE", "status" to "PENDING")),
            )
        )
        val activity = startProfile()
        idleUntil { activity.findViewById<View>(R.id.profile_blocked_status)?.isShown == true }
        assertEquals("Your last payment failed. \nUpdate your payment method", activity.text(R.id.profile_blocked_status_text))

        // The banner takes one click a second, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.profile_blocked_status).performClick()
        // peek waits for the intent without taking it off the queue, so the next read still finds
        // it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("mobility://checkout", shadowOf(activity).nextStartedActivity.dataString)

        val documents = activity.requireViewById<RecyclerView>(R.id.profile_document_list)
        idleUntil { documents.childCount == 1 }
        documents.getChildAt(0).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The document row opens the single-document link as an update for its type.
        assertEquals("mobility://single-document?documentType=DRIVING_LICENSE&isUpdate=true", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aUserWithoutAProfileIsToldSoAndTheScreenCloses() {
        // Signed in, but no profile is created.
        SignedInUser()
        val activity = startProfile()

        idleUntil { activity.shown<NoticeFragment>() != null }
        val notice = activity.shown<NoticeFragment>()!!
        assertEquals("Your profile does not exist", notice.arguments?.getString(NoticeFragment.Constants.PROPERTY_TITLE))
        notice.binding.actionButton.performClick()
        idleUntil { activity.isFinishing }
    }

    @Test
    fun aProfileThatCannotBeLoadedShowsTheErrorScreen() {
        ada()
        // The session is no longer the backend's: the profile's read is refused, and so is the token's refresh.
        session.setAccessToken("revoked")
        session.setRefreshToken("revoked")
        val activity = startProfile()

        // The error fragment is shown instead of the profile, so the email field is absent.
        idleUntil { activity.shown<ProfileErrorFragment>() != null }
        assertEquals(null, activity.text(R.id.profile_personal_email))
    }

    @Test
    fun theInvoicingAddressEditedIsWhatTheProfileThenHolds() {
        ada()
        val activity = Robolectric.buildActivity(EditProfileInvoicingActivity::class.java).setup().get()
        // The editor is opened directly, and waiting for the stored street makes sure the profile
        // has loaded before the fields are edited.
        idleUntil { activity.text(R.id.street) == "Carrer Major 1" }

        activity.requireViewById<TextView>(R.id.street).text = "Gran Via 2"
        activity.requireViewById<TextView>(R.id.floor).text = "3"
        activity.requireViewById<View>(R.id.save).performClick()
        idleUntil { activity.isFinishing }

        val address = Bindings.di.direct.instance<ProfileApi>().getProfile().address!!
        // Read back through ProfileApi, street and flat take the edits while the untouched city
        // stays; the floor field is saved as flat.
        assertEquals(listOf("Gran Via 2", "3", "Barcelona"), listOf(address.street, address.flat, address.city))
    }

    @Test
    fun aDeletedAccountEndsTheSessionAndItsProfile() {
        // Turns on the security options flag, under which the test expects to find the delete
        // button.
        FeatureFlags.instance = FeatureFlags(securityOptions = true)
        ada()
        val activity = startProfile()
        idleUntil { activity.findViewById<View>(R.id.profile_delete_button)?.isShown == true }
        // The button takes one click a second, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.profile_delete_button).performClick()
        idleUntil { activity.shown<DecisionDialog>() != null }
        activity.shown<DecisionDialog>()!!.binding.secondButton.performClick()
        // The notice after deletion carries its title in its arguments, read with the same key as
        // the other notices.
        idleUntil { activity.shown<NoticeFragment>() != null }

        assertEquals("Your account was deleted", activity.shown<NoticeFragment>()!!.arguments?.getString(NoticeFragment.Constants.PROPERTY_TITLE))
        assertNull(session.getAccessToken())
    }

    @After
    fun resetFlags() {
        // Restores default flags so the security options do not carry into other tests.
        FeatureFlags.instance = FeatureFlags()
    }
}
