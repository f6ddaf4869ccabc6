/*
 * Turns on the Braze flag, saves a backend session for a known user, runs the Braze bootstrap
 * directly and waits until Braze reports a current user.
 */
package telematics

import app.config.FeatureFlags
import app.session.SessionRepository
import appstate.Bindings
import mobility.service.Session
import com.braze.Braze
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seat.code.galnotec.braze.bootstrap.BrazeAssignUserBootstrap
import testing.Backend
import testing.idleUntil

/** With Braze on, the app's start configures Braze and names the signed-in user to it. */
@RunWith(RobolectricTestRunner::class)
class BrazeUserTest {
    @After
    fun resetFlags() {
        // FeatureFlags.instance is shared across tests, so it is reset to its defaults here.
        FeatureFlags.instance = FeatureFlags()
    }

    @Test
    fun theSignedInUserIsNamedToBraze() {
        val app = RuntimeEnvironment.getApplication()
        FeatureFlags.instance = FeatureFlags(braze = true)
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // A user signed in earlier: the session that the sign-in saved.
        val (accessToken, refreshToken) = Backend.server.openSession(lifetimeMillis = 60 * 60 * 1000L)
        Bindings.di.direct.instance<SessionRepository>().saveSession(Session("user-42", "user@example.com", accessToken, refreshToken))

        BrazeAssignUserBootstrap().create(app)

        // The user is assigned after create returns, so the test polls for it.
        idleUntil { Braze.getInstance(app).currentUser != null }
        assertTrue(Braze.isConfigured)
        assertEquals("user-42", Braze.getInstance(app).currentUser?.userId)
    }
}
