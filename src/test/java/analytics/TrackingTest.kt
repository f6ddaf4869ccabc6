/*
 * Checks the analytics path end to end. The container's Tracker must reach Amplitude uploads on a
 * MockWebServer, a TrackingRegistry must fan events out to its providers, tagOf must give
 * Amplitude names by event class, and the Adjust provider must shape its events correctly. The
 * FeatureFlags singleton is set before Bindings.init in the Amplitude test, and it is reset after
 * every test so that a key does not carry over into the next one.
 */
package analytics

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.events.ButtonTapEvent
import app.analytics.events.ScreenReadyEvent
import app.config.FeatureFlags
import app.shared.OptionalText
import app.storage2.SessionStorage
import app.tracking.core.TrackingProvider
import appstate.Bindings
import auth.usecase.GetUserIdUseCase
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import com.amplitude.api.AmplitudeClient
import com.google.firebase.messaging.FirebaseMessaging
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tagging.tagOf
import testing.idleUntil
import tracking.AdjustEventNameMapper
import tracking.AdjustTrackingProvider
import tracking.Tracker
import trackedevents.EventOne

/** The screens' events reach the container's tracker and the providers that it starts. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    /**
     * Robolectric's application, read anew on each access.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun resetFlags() {
        // Restores default flags so a key set by one test does not leak into the others.
        FeatureFlags.instance = FeatureFlags()
    }

    @Test
    fun aScreensEventReachesAmplitudeWhenItsKeyIsSet() {
        // Amplitude sends to a local server: its uploads are read here.
        val amplitudeServer = MockWebServer().apply { enqueue(MockResponse().setBody("success")) }
        amplitudeServer.start()
        FeatureFlags.instance = FeatureFlags(amplitudeApiKey = "test-key")
        // The container is initialised after the flag is set, so it is built with the Amplitude
        // key.
        Bindings.init(app)
        // Points the container's Amplitude client at the local server instead of its default
        // endpoint.
        Bindings.di.direct.instance<AmplitudeClient>().setServerUrl(amplitudeServer.url("/").toString())

        Bindings.di.direct.instance<Tracker>().track(ScreenReadyEvent("Home"))

        // Waits up to ten seconds. takeRequest returns null on timeout, and assertNotNull then
        // reports the failure.
        val upload = amplitudeServer.takeRequest(10, TimeUnit.SECONDS)
        assertNotNull(upload)
        // The upload body is URL-decoded before the JSON fragments are matched. The decoded body
        // doubles as each assertion's failure message.
        val body = URLDecoder.decode(upload!!.body.readUtf8(), "UTF-8")
        assertTrue(body, body.contains("\"event_type\":\"Viewed Screen\""))
        assertTrue(body, body.contains("\"Screen\":\"Home\""))
        amplitudeServer.shutdown()
    }

    @Test
    fun theRegistryForwardsOnlyToEnabledProvidersIncludingOnesAddedLater() {
        // A local fake provider that records every event it is handed.
        class Recording(override val isEnabled: Boolean) : TrackingProvider {
            val received = mutableListOf<AnalyticsEvent>()
            override fun track(event: AnalyticsEvent) {
                received += event
            }
        }
        val enabled = Recording(true)
        val disabled = Recording(false)
        val added = Recording(true)
        // The registry starts with a mutable list of two providers, and add appends a third after
        // construction.
        val registry = TrackingRegistry(mutableListOf(enabled, disabled))
        registry.add(added)
        val event = ButtonTapEvent("Home", "Book")

        // One event goes in. Both enabled providers must receive it, including the one added
        // later, and the disabled provider must receive nothing.
        registry.track(event)

        assertEquals(listOf(event), enabled.received)
        assertTrue(disabled.received.isEmpty())
        assertEquals(listOf(event), added.received)
    }

    @Test
    fun amplitudesNameIsLookedUpByTheEventsOwnClass() {
        // tagOf maps an event by its own class. An OptionalText class with no entry throws
        // IllegalArgumentException.
        assertEquals("Tapped Button", ButtonTapEvent("Home", "Book").tagOf)
        class Unlisted : OptionalText
        assertThrows(IllegalArgumentException::class.java) { Unlisted().tagOf }
    }

    @Test
    fun adjustSendsAMarketingEventUnderItsTokenWithTheUserAndThePushToken() {
        val sent = CopyOnWriteArrayList<AdjustEvent>()
        val pushTokens = CopyOnWriteArrayList<String>()
        // An AdjustInstance subclass that captures events and push tokens instead of sending them.
        // Thread-safe lists are used because the test reads them while the provider may still be
        // adding.
        val adjust = object : AdjustInstance() {
            override fun trackEvent(event: AdjustEvent) {
                sent += event
            }

            override fun setPushToken(token: String, context: Context) {
                pushTokens += token
            }
        }
        // Stores the user id so that GetUserIdUseCase yields "user-1".
        Bindings.di.direct.instance<SessionStorage>().setUserId("user-1")
        val provider = AdjustTrackingProvider(
            adjustAppToken = "app-token",
            adjustClient = adjust,
            getUserIdUseCase = GetUserIdUseCase(Bindings.di.direct.instance()),
            getPushTokenUseCase = Bindings.di.direct.instance(),
            tokenFactory = AdjustEventNameMapper(),
            context = app,
        )

        // Two events are tracked but exactly one reaches Adjust. The asserts pin its token, the
        // user id in both its callback and partner parameters, and Firebase's current push token.
        provider.track(ScreenReadyEvent("Home"))
        provider.track(EventOne())
        idleUntil { sent.isNotEmpty() }

        assertEquals(1, sent.size)
        assertEquals("3r4g4r", sent[0].eventToken)
        assertEquals(mapOf("UserUUID" to "user-1"), sent[0].callbackParameters)
        assertEquals(mapOf("UserUUID" to "user-1"), sent[0].partnerParameters)
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), pushTokens)
    }
}
