package telematics

import app.prefs.KaasPrefs
import app.prefs.SecurePrefs
import appstate.Bindings
import booking.lifecycle.Session
import com.solraria.kaas.core.repository.exception.ApiException
import com.solraria.kaas.library.exception.SessionClosedException
import da.SessionState
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.di.clientComponent
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import w9.Kaas

/**
 * With the key session open, the holder of a car trip's key lists, shares, renames and revokes keys; then the
 * session's rules: a token that is not the backend's answer opens no session, and keys need one; the keys that the
 * backend listed stay at hand from the SDK's key cache while it cannot be reached, and a call that the backend refuses
 * as unauthorized closes the session (the SDK component's close-session step).
 */
@RunWith(RobolectricTestRunner::class)
class VirtualKeyTest {
    private val client get() = Bindings.di.direct.instance<ContinentalClient>()
    private val kaas get() = clientComponent.direct.instance<Kaas>()

    @Before
    fun setUp() {
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        Session.signIn()
    }

    @After
    fun closeSession() {
        runBlocking { client.finish() }
    }

    @Test
    fun aTripsKeyIsSharedRenamedAndRevoked() {
        val id = Session.book()
        Session.api.activate(id)
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
        val tripKey = (runBlocking { client.getVirtualKeys() } as Result.Success).value.single()
        assertEquals("booking-$id" to "7", tripKey.id to tripKey.vin)

        val shared = kaas.createVirtualKey(tripKey.id).execute()
        assertEquals("7", shared.vin)
        assertEquals("Spare", kaas.updateVirtualKey(shared.id, "Spare").execute().label)
        assertTrue(kaas.revokeVirtualKey(tripKey.id).execute())
        assertEquals(listOf(shared.id to "Spare"), kaas.getVirtualKeys().execute().map { it.id to it.label })

        // The backend's refusal comes back as the SDK's ApiException with the backend's code.
        val again = runCatching { kaas.revokeVirtualKey(tripKey.id).execute() }.exceptionOrNull()
        assertTrue("$again", again is ApiException && again.message!!.contains("code: 404"))
    }

    @Test
    fun aClosedSessionRefusesKeysAndOnlyTheBackendsTokenOpensIt() {
        val id = Session.book()
        Session.api.activate(id)
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
        val tripKey = (runBlocking { client.getVirtualKeys() } as Result.Success).value.single()
        runBlocking { client.finish() }

        val refused = runCatching { kaas.createVirtualKey(tripKey.id).execute() }.exceptionOrNull()
        assertTrue("$refused", refused is SessionClosedException)

        fun token(text: String) = da.Session.fromToken(text)
        val noClearText = "1$" + Base64.getEncoder().encodeToString("{\"backendPublicKey\":\"k\"}".toByteArray())
        assertEquals(SessionState.INVALID_SESSION_RESPONSE_TOKEN, kaas.openSession(token(noClearText)).blockingGet())
        assertEquals(SessionState.UNKNOWN_ERROR, kaas.openSession(token("2$" + noClearText.substring(2))).blockingGet())
        assertFalse(kaas.isSessionOpened())
    }

    @Test
    fun aKeyCallTheKeyBackendRefusesAsUnauthorizedClosesTheSession() {
        val id = Session.book()
        Session.api.activate(id)
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
        val tripKey = (runBlocking { client.getVirtualKeys() } as Result.Success).value.single()

        // The session's credentials no longer pass the key backend's signature check.
        val application = RuntimeEnvironment.getApplication()
        SecurePrefs(application).putSecureString(SecurePrefs.SecureKey.SECRET_KEY, "revoked")
        kaas.init(Kaas.Config(application))
        val refused = runCatching { kaas.createVirtualKey(tripKey.id).execute() }.exceptionOrNull()
        assertTrue("$refused", refused is SessionClosedException)
        assertFalse(kaas.isSessionOpened())
    }

    @Test
    fun keysComeFromTheKeyCacheWhileTheKeyBackendIsUnreachable() {
        val id = Session.book()
        Session.api.activate(id)
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
        val listed = kaas.getVirtualKeys().execute()
        assertEquals(listOf("booking-$id"), listed.map { it.id })

        // The session's key backend moves to a port where nothing answers.
        val application = RuntimeEnvironment.getApplication()
        KaasPrefs(application).setValue(KaasPrefs.PrefKey.BASE_URL, "https://localhost:1/kaas/")
        kaas.init(Kaas.Config(application))
        assertEquals(listed, kaas.getVirtualKeys().execute())
    }

    @Test
    fun aRevokedKeyIsNoLongerListedFromTheKeyCache() {
        val id = Session.book()
        Session.api.activate(id)
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
        val tripKey = kaas.getVirtualKeys().execute().single()
        assertTrue(kaas.revokeVirtualKey(tripKey.id).execute())

        // The session's key backend moves to a port where nothing answers.
        val application = RuntimeEnvironment.getApplication()
        KaasPrefs(application).setValue(KaasPrefs.PrefKey.BASE_URL, "https://localhost:1/kaas/")
        kaas.init(Kaas.Config(application))
        assertEquals(emptyList<String>(), kaas.getVirtualKeys().execute().map { it.id })
    }
}
