/*
 * Points the container's API clients at a MockWebServer through the mobility.apiBaseUrl property
 * and inspects what reaches the server. Session state is seeded through SessionStorage, AppStorage
 * and raw session_preferences entries. Replies are queued in call order, and requests are taken
 * back in the same order so their headers can be read. A 404 reply checks how the error body maps
 * onto an exception.
 */
package api

import android.content.Context
import app.config.FeatureFlags
import app.storage2.AppStorage
import app.storage2.SessionStorage
import appstate.Bindings
import errors.NotFoundException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.api.auth.AuthApi
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationApi
import seat.code.emobility.storage.model.PersistedAnonymousToken
import seat.code.emobility.storage.model.UserServiceStorage

/** The container's API client: the headers that the backend needs, and its refusals as exceptions. */
@RunWith(RobolectricTestRunner::class)
class ApiHeadersTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer()
    /**
     * A minimal configuration document for the project configuration call to parse.
     */
    private val configuration = """{"data":{"type":"mobile-project","id":"project","attributes":{"paymentMethodEnabled":true,"walletConfiguration":{}}}}"""

    /**
     * Shorthand for a container lookup by reified type.
     */
    private inline fun <reified T : Any> get() = Bindings.di.direct.instance<T>()

    @Before
    fun pointAtTheServer() {
        server.start()
        System.setProperty("mobility.apiBaseUrl", server.url("/").toString())
    }

    @After
    fun stop() {
        server.shutdown()
        FeatureFlags.instance = FeatureFlags()
    }

    @Test
    fun aSignedInRequestCarriesTheSessionAndItsSelections() {
        get<SessionStorage>().apply {
            setAccessToken("session-token")
            saveSelectedUserService(UserServiceStorage("sharing", "Sharing"))
        }
        // Project and tenant are written straight into the session preferences as JSON strings.
        // commit writes them synchronously, so they are in place before the calls are made.
        get<Context>().getSharedPreferences("session_preferences", Context.MODE_PRIVATE).edit()
            .putString("selected_project", """{"id":"city","name":"City"}""")
            .putString("selected_tenant", """{"id":"mobility","name":"Mobility"}""")
            .commit()
        // Replies are queued in call order: the configuration first, then an empty services list.
        server.enqueue(MockResponse().setBody(configuration))
        server.enqueue(MockResponse().setBody("""{"data":[]}"""))

        get<ProjectConfigurationApi>().getProjectConfiguration()
        get<AuthApi>().getAuthServices()

        // The first request is the configuration call. It must carry the bearer token, the
        // JSON:API content type, exactly one Accept-Version value of v2, and all three selection
        // ids.
        val request = server.takeRequest()
        assertEquals("Bearer session-token", request.getHeader("Authorization"))
        assertEquals("application/vnd.api+json", request.getHeader("Content-Type"))
        assertEquals(listOf("v2"), request.headers.values("Accept-Version"))
        assertEquals("city", request.getHeader("project-id"))
        assertEquals("mobility", request.getHeader("tenant-id"))
        assertEquals("sharing", request.getHeader("service-id"))
        // The services are listed before one is chosen: no service-id there.
        assertNull(server.takeRequest().getHeader("service-id"))
    }

    @Test
    fun withoutASessionTheAnonymousTokenOfTheProjectIsSent() {
        // With the anonymous flag on and no access token stored, the stored anonymous token is
        // sent as the bearer.
        FeatureFlags.instance = FeatureFlags(isAnonymousEnabled = true)
        get<AppStorage>().saveAnonymousToken(PersistedAnonymousToken("campus", "anonymous-campus"))
        server.enqueue(MockResponse().setBody(configuration))

        get<ProjectConfigurationApi>().getProjectConfiguration()

        assertEquals("Bearer anonymous-campus", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aRefusalIsThrownWithTheBackendsCode() {
        // A JSON:API errors body with status 404 maps to NotFoundException. Its code becomes
        // errorCode and its title becomes the message.
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"errors":[{"status":"404","code":"140","title":"No configuration"}]}"""))

        val refusal = assertThrows(NotFoundException::class.java) { get<ProjectConfigurationApi>().getProjectConfiguration() }

        assertEquals("140", refusal.errorCode)
        assertEquals("No configuration", refusal.message)
    }
}
