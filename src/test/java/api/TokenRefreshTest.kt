/*
 * Runs the container's clients against the in-process test backend using sessions that the backend
 * issues already expired, with a lifetime of 0. The first call therefore gets a 401, and the
 * authenticator has to act. Tokens are placed and read back through SessionStorage. The tests
 * check the retried call's result and the tokens stored afterwards, and that a refreshed session
 * keeps acting as the same user through a booking's whole life.
 */
package api

import app.storage2.SessionStorage
import appstate.Bindings
import booking.lifecycle.Session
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
import profile.SignedInUser
import seat.code.emobility.api.auth.AuthApi
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import seat.code.emobility.api.cards.CardsApi
import seat.code.emobility.api.profile.ProfileApi
import testing.Backend

/** A 401 on an expired session: the authenticator trades the refresh token for a new access token, or ends the session. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    /**
     * Looked up from the container on each access.
     */
    private val session get() = Bindings.di.direct.instance<SessionStorage>()

    /**
     * A call whose result shows whether the retry behind it succeeded.
     */
    private fun services() = Bindings.di.direct.instance<AuthApi>().getAuthServices()

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        // A lifetime of 0 makes the access token expired from the moment it is issued.
        val (expired, refreshToken) = Backend.server.openSession(lifetimeMillis = 0)
        session.setAccessToken(expired)
        session.setRefreshToken(refreshToken)

        // The call succeeds after the refresh, and the expired token in storage has been replaced.
        assertEquals(listOf("business", "scheduled", "reported", "ride", "sharing"), services().map { it.id })
        assertNotEquals(expired, session.getAccessToken())
        // The new token is the one that later calls carry.
        assertEquals(listOf("business", "scheduled", "reported", "ride", "sharing"), services().map { it.id })
    }

    @Test
    fun aRefusedRefreshEndsTheSession() {
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        // The backend refuses this refresh token. The 401 then surfaces as UnauthorizedException,
        // and both stored tokens are cleared.
        session.setRefreshToken("revoked")

        assertThrows(UnauthorizedException::class.java) { services() }
        assertNull(session.getAccessToken())
        assertNull(session.getRefreshToken())
    }

    @Test
    fun aRefreshedSessionIsStillTheSameUsersUntilTheTripFinishes() {
        val user = SignedInUser().apply { createProfile(mapOf("name" to "Ana", "status" to "VERIFIED")) }
        Backend.server.registerCard(user.email, number = "4242424242424242", brand = "1", expirationDate = "2030-01-01T00:00:00Z")
        val trip = Session.book().also { Session.api.activate(it) }
        // Expires every token mid-trip, so the calls that follow go through a refresh.
        Backend.server.expireAccessTokens()

        // After the refresh, the current booking is still this trip, still ACTIVATED.
        assertEquals(trip to BookingStatusApiModel.ACTIVATED, Session.api.getCurrentBooking().let { it.id to it.status })
        assertNotEquals(user.accessToken, session.getAccessToken())
        assertEquals("Ana", Bindings.di.direct.instance<ProfileApi>().getProfile().name)
        assertEquals(listOf("4242424242424242"), Bindings.di.direct.instance<CardsApi>().get().map { it.number })
        // Finishing works under the refreshed token, and the trip ends FINISHED.
        Session.api.finish(FinishBookingParamsApiModel(trip))
        assertEquals(BookingStatusApiModel.FINISHED, Session.api.getBooking(trip).status)
    }
}
