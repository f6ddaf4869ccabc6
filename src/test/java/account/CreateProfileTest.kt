package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.SignedInUser
import seat.code.emobility.R
import seat.code.emobility.api.profile.ProfileApi
import testing.Backend
import testing.idleUntil

/** The create-profile screen that the account's deep link opens asks for the project's fields and creates the profile. */
@RunWith(RobolectricTestRunner::class)
class CreateProfileTest {

    @Before
    fun pointAtTheBackend() {
        // Runs before each test, so the property is in place before any screen is built.
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    private fun buildScreen(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits resolution to this app, so the activity found is the one whose intent
        // filter in its manifest matches the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mobility://create-profile")).setPackage(app.packageName)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup()
    }

    private fun openScreen(): Activity = fillForm(buildScreen().get())

    private fun fillForm(activity: Activity): Activity {
        // The form's fields appear asynchronously. Waiting for SURNAME is the readiness check, and
        // NAME is assumed present by then.
        idleUntil { activity.window.decorView.findViewWithTag<EditText>("SURNAME") != null }
        activity.window.decorView.findViewWithTag<EditText>("NAME").setText("Ada")
        activity.window.decorView.findViewWithTag<EditText>("SURNAME").setText("Lovelace")
        tap(activity, R.id.create_profile_confirm)
        return activity
    }

    @Test
    fun theFormCreatesTheProfileThatTheAccountThenHas() {
        SignedInUser()
        val activity = openScreen()
        // The test waits until the title reads the created-profile text, which shows creation went
        // through.
        idleUntil { activity.findViewById<TextView>(R.id.title)?.text?.toString() == "Your profile is created" }

        tap(activity, R.id.action_button)
        // nextStartedActivity removes the recorded intent, so it can be checked only once.
        assertEquals("mobility://registration-completed", shadowOf(activity).nextStartedActivity?.dataString)
        val profile = Bindings.di.direct.instance<ProfileApi>().getProfile()
        // Compares name and surname as one pair, so a mismatch reports both values.
        assertEquals("Ada" to "Lovelace", profile.name to profile.surname)
    }

    @Test
    fun anAccountThatHasAProfileIsToldOfTheErrorAndStays() {
        // This user already has a profile named Grace, so confirming the form is expected to show
        // a notice, start nothing and leave the name unchanged.
        SignedInUser().createProfile(mapOf("name" to "Grace"))
        // The cast to FragmentActivity is needed to reach its fragment manager.
        val activity = openScreen() as androidx.fragment.app.FragmentActivity
        idleUntil { allFragments(activity).any { it is NoticeFragment } }

        assertTrue(allFragments(activity).any { it is NoticeFragment })
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Grace", Bindings.di.direct.instance<ProfileApi>().getProfile().name)
    }

    /** The form and the created profile's notice, re-created with their screen (a rotation), still answer their buttons. */
    @Test
    fun theReCreatedFormAndNoticeStillAnswerTheirButtons() {
        SignedInUser()
        val controller = buildScreen()
        idleUntil { controller.get().window.decorView.findViewWithTag<EditText>("SURNAME") != null }

        // recreate rebuilds the activity as a rotation would. The returned activity is a new
        // object, so later lookups go through form.
        val form = controller.recreate().get() as FragmentActivity
        idleUntil { form.window.decorView.findViewWithTag<EditText>("SURNAME") != null }
        // single() fails the test unless exactly one view carries the text Cancel.
        val cancel = ArrayList<View>().also { form.window.decorView.findViewsWithText(it, "Cancel", View.FIND_VIEWS_WITH_TEXT) }.single()
        cancel.performClick()
        idleUntil { allFragments(form).any { it is DecisionDialog } }
        assertTrue(allFragments(form).any { it is DecisionDialog })

        // The form is filled and confirmed on the re-created activity, not the first one.
        fillForm(form)
        idleUntil { form.findViewById<TextView>(R.id.title)?.text?.toString() == "Your profile is created" }
        // This re-creation happens while the notice is shown, so the notice is restored from saved
        // state rather than by the code that first created it.
        val notice = controller.recreate().get()
        tap(notice, R.id.action_button)
        assertEquals("mobility://registration-completed", shadowOf(notice).nextStartedActivity?.dataString)
    }
}
