package api

import app.storage2.SessionStorage
import appstate.Bindings
import errors.UnauthorizedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.api.auth.AuthApi
import testing.Backend

/** A 401 on an expired session: the authenticator trades the refresh token for a new access token, or ends the session. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private val session get() = Bindings.di.direct.instance<SessionStorage>()

    private fun services() = Bindings.di.direct.instance<AuthApi>().getAuthServices()

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        val (expired, refreshToken) = Backend.server.openSession(lifetimeMillis = 0)
        session.setAccessToken(expired)
        session.setRefreshToken(refreshToken)

        assertEquals(listOf("business", "scheduled", "reported", "ride", "sharing"), services().map { it.id })
        assertNotEquals(expired, session.getAccessToken())
        // The new token is the one that later calls carry.
        assertEquals(listOf("business", "scheduled", "reported", "ride", "sharing"), services().map { it.id })
    }

    @Test
    fun aRefusedRefreshEndsTheSession() {
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        session.setRefreshToken("revoked")

        assertThrows(UnauthorizedException::class.java) { services() }
        assertNull(session.getAccessToken())
        assertNull(session.getRefreshToken())
    }
}
