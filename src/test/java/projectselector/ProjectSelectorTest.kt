/*
 * Drives the project selector under Robolectric against the Backend server in two flavours. The
 * first is the list flavour, switched on by the multiProject flag, where a row is picked from a
 * sheet. The second is the typed-code flavour, switched on by projectSelectable, which the
 * launcher starts itself and to which it later hands back the result. Each test sets
 * FeatureFlags.instance before building any activity, and resetFlags puts the defaults back
 * afterwards. The helpers read the token from AppStorage and click a view only once it is enabled.
 */
package projectselector

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.FeatureFlags
import app.notice.NoticeFragment
import app.storage2.AppStorage
import appstate.Bindings
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.galnotec.projectselector.ui.view.ProjectSelectableSheetFragment
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import seat.code.galnotec.splash.view.LauncherActivity
import testing.Backend
import testing.idleUntil

/** The project selector stores the anonymous token of the project picked or typed, and finishes with 412; the launcher goes on. */
@RunWith(RobolectricTestRunner::class)
class ProjectSelectorTest {

    /**
     * Resolves AppStorage through the Kodein container on each call, so it sees whatever the
     * selector has just written; null means no token was stored.
     */
    private fun storedToken() = Bindings.di.direct.instance<AppStorage>().getAnonymousToken()

    private fun click(activity: Activity, id: Int) {
        // Waits until the view exists and is enabled, so the click happens only once the screen
        // has made that control available.
        idleUntil { activity.findViewById<View>(id)?.isEnabled == true }
        // requireViewById throws when the id is absent, so a missing view fails the test instead
        // of being skipped.
        activity.requireViewById<TextView>(id).performClick()
    }

    @Before
    fun pointAtTheBackend() {
        // Set before each test builds any activity, so every screen it starts reads Backend.url
        // under this property.
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @After
    fun resetFlags() {
        // FeatureFlags.instance is global, so a flag turned on by one test would otherwise reach
        // the next one.
        FeatureFlags.instance = FeatureFlags()
    }

    @Test
    fun aProjectPickedFromTheListIsStored() {
        // With multiProject on, the selector offers the list of projects behind the project name.
        FeatureFlags.instance = FeatureFlags(multiProject = true)
        val activity = Robolectric.buildActivity(ProjectSelectorActivity::class.java).setup().get()

        click(activity, R.id.project_name)
        var list: RecyclerView? = null
        idleUntil {
            // The sheet is a child fragment of one of the activity's fragments, so each fragment's
            // childFragmentManager is searched; the wait ends only when the recycler has laid out
            // both rows.
            list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ProjectSelectableSheetFragment>().firstOrNull()?.view?.findViewById(R.id.projects_recycler_view)
            (list?.childCount ?: 0) == 2
        }
        // Index 1 is the second row, which the next wait expects to be Campus.
        list!!.getChildAt(1).performClick()
        idleUntil { activity.requireViewById<TextView>(R.id.project_name).text == "Campus" }
        click(activity, R.id.submit_button)
        // isFinishing becomes true once the selector has finished, so the result code and token
        // can be read after it.
        idleUntil { activity.isFinishing }

        assertEquals(412, shadowOf(activity).resultCode)
        assertEquals("anonymous-campus", storedToken()?.token)
    }

    @Test
    fun theAccessCodeFlavourStoresATypedProjectCodeRefusesAnUnknownOneAndTheLauncherGoesOn() {
        // With projectSelectable on, the launcher opens the selector with a typed code field
        // instead of the list.
        FeatureFlags.instance = FeatureFlags(projectSelectable = true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var selector: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps polling until the
        // launcher has started something.
        idleUntil { selector = shadowOf(launcher).nextStartedActivity; selector != null }
        assertEquals(ProjectSelectorActivity::class.java.name, selector?.component?.className)
        // The selector is built from the launcher's own intent, so its result can be handed back
        // to the launcher below.
        val activity = Robolectric.buildActivity(ProjectSelectorActivity::class.java, selector).setup().get()
        val code = activity.requireViewById<EditText>(R.id.project_code)

        code.setText("nowhere")
        click(activity, R.id.submit_button)
        // A lambda rather than a value, because the notice fragment is added asynchronously and
        // must be looked up again on each call.
        val notice = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull() }
        idleUntil { notice() != null }
        assertEquals("Project not found", notice()?.arguments?.getString(NoticeFragment.Constants.PROPERTY_TITLE))
        // An unknown code leaves storage untouched, so no token at all is stored.
        assertNull(storedToken())

        // The button takes one click a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The surrounding spaces still lead to "anonymous-city", so the typed code is matched with
        // them trimmed.
        code.setText(" city ")
        click(activity, R.id.submit_button)
        idleUntil { activity.isFinishing }
        assertEquals(412, shadowOf(activity).resultCode)
        assertEquals("anonymous-city", storedToken()?.token)

        // Passing the selector's result code back is what lets the launcher go on, here to the
        // sign-in chooser deep link.
        shadowOf(launcher).receiveResult(selector, shadowOf(activity).resultCode, null)
        var next: Intent? = null
        idleUntil { next = shadowOf(launcher).nextStartedActivity; next != null }
        assertEquals("mobility://sign-in-chooser", next?.dataString)
    }
}
