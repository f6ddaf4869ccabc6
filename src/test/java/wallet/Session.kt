package wallet

import app.storage2.SessionStorage
import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance
import testing.Backend

/** Points the app at the stand-in backend and opens a session there, as a sign-in does. */
fun signIn() {
    System.setProperty("mobility.apiBaseUrl", Backend.url)
    val (accessToken, refreshToken) = Backend.server.openSession(lifetimeMillis = 60 * 60 * 1000L)
    val session = Bindings.di.direct.instance<SessionStorage>()
    session.setAccessToken(accessToken)
    session.setRefreshToken(refreshToken)
}
