/*
 * Starts the launcher activity as the app would and records where it routes. launch polls until an
 * activity has been started or a notice fragment with a title has appeared. Each test first points
 * the API base URL system property at a backend, and the shared feature flags are reset after
 * every test.
 */
package splash

import android.app.Activity
import android.content.Intent
import app.config.FeatureFlags
import app.notice.NoticeFragment
import app.storage2.SessionStorage
import appstate.Bindings
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import seat.code.galnotec.splash.view.LauncherActivity
import testing.Backend
import testing.idleUntil

/** The launcher, started as the app starts it, loads the project's configuration and routes as its presenters decide. */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {

    private fun launch(): Pair<Activity, Intent?> {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so ?: keeps the first intent found
        // instead of letting the next poll overwrite it with null.
        idleUntil { next = next ?: shadowOf(activity).nextStartedActivity; next != null || noticeTitle(activity) != null }
        return activity to next
    }

    /**
     * Looks only one level down, at the children of the activity's top-level fragments, and reads
     * the notice's title argument.
     */
    private fun noticeTitle(activity: Activity): String? =
        (activity as LauncherActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NoticeFragment>().firstOrNull()?.arguments?.getString(NoticeFragment.Constants.PROPERTY_TITLE)

    @After
    fun resetFlags() {
        FeatureFlags.instance = FeatureFlags()
    }

    @Test
    fun aSignedOutUserIsSentToSignInOnceTheConfigurationLoads() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)

        assertEquals("mobility://sign-in-chooser", launch().second?.dataString)
    }

    @Test
    fun aSignedInUserIsSentHome() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // A stored access token is what makes this user count as signed in.
        Bindings.di.direct.instance<SessionStorage>().setAccessToken("token")

        val (activity, next) = launch()

        assertEquals("mobility://main", next?.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMultiProjectAppOpensTheProjectSelector() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        FeatureFlags.instance = FeatureFlags(multiProject = true)

        assertEquals(ProjectSelectorActivity::class.java.name, launch().second?.component?.className)
    }

    @Test
    fun anUnreachableBackendShowsTheRetryNotice() {
        // Starting a server and then shutting it down gives the URL of a port where nothing
        // listens, so every request fails to connect.
        val closed = MockWebServer().apply { start() }
        val unreachable = closed.url("/").toString()
        closed.shutdown()
        System.setProperty("mobility.apiBaseUrl", unreachable)

        val (activity, next) = launch()

        assertEquals(null, next)
        assertEquals("No connection", noticeTitle(activity))
    }
}
