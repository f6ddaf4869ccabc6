/*
 * Tests the sign-in chooser reached through SignInChooserRoute. Its sign-up and sign-in buttons
 * should each start the matching mobility link and finish the chooser. A guest, enabled through
 * FeatureFlags, is shown a continue fragment whose button leads to the main link.
 * FeatureFlags.instance is global, so it is reset after every test.
 */
package account

import android.app.Application
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.config.FeatureFlags
import app.navigation.SignInChooserRoute
import continuescreen.ContinueFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.galnotec.signin.chooser.view.SignInComposerActivity
import testing.Backend
import testing.idleUntil

/** The launcher's sign-in link opens the chooser, which sends the user on to sign up or sign in; a guest goes on to the home. */
@RunWith(RobolectricTestRunner::class)
class SignInChooserTest {

    /**
     * Every test builds its intent here, so the route and its "mobility" scheme are the same
     * throughout.
     */
    private fun chooserIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return SignInChooserRoute.route("mobility").intent(app)
    }

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    /**
     * Resetting after each test keeps the guestUser flag, set in the second test, from leaking
     * into tests that run later.
     */
    @After
    fun resetFlags() {
        FeatureFlags.instance = FeatureFlags()
    }

    @Test
    fun theSignInLinkOpensTheChooserWhichSendsTheUserToSignUp() {
        val intent = chooserIntent()
        val app = RuntimeEnvironment.getApplication()
        // Confirms that the manifest maps the route's intent to this activity, because the
        // activity is then built directly by its class.
        assertEquals(SignInComposerActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(SignInComposerActivity::class.java, intent).setup().get()
        // The title appears after setup, so the test waits for text before comparing it.
        idleUntil { activity.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals("Log in to continue", activity.requireViewById<TextView>(R.id.title).text.toString())

        tap(activity, R.id.sign_up)
        // The chooser finishes after starting sign-up, so waiting for isFinishing guarantees the
        // start has already been recorded.
        idleUntil { activity.isFinishing }
        assertEquals("mobility://sign-up", shadowOf(activity).nextStartedActivity?.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logInOpensTheSignInLinkAndAGuestIsOfferedToGoOn() {
        val chooser = Robolectric.buildActivity(SignInComposerActivity::class.java, chooserIntent()).setup().get()
        tap(chooser, R.id.sign_in)
        idleUntil { chooser.isFinishing }
        assertEquals("mobility://sign-in", shadowOf(chooser).nextStartedActivity?.dataString)

        // The flag must be set before the second chooser is built, so that it applies when that
        // activity is created.
        FeatureFlags.instance = FeatureFlags(guestUser = true)
        val guest = Robolectric.buildActivity(SignInComposerActivity::class.java, chooserIntent()).setup().get()
        // Waits until the ContinueFragment has created its view, because continue_button lives in
        // that view.
        idleUntil { allFragments(guest).any { it is ContinueFragment && it.view != null } }
        tap(guest, R.id.continue_button)
        // Checked right after the tap with no wait, so the start happens within the click itself.
        assertEquals("mobility://main", shadowOf(guest).nextStartedActivity?.dataString)
        assertTrue(guest.isFinishing)
    }
}
