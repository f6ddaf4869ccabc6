package telematics

import appstate.Bindings
import booking.lifecycle.Session
import com.solraria.kaas.core.repository.exception.ApiException
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.di.clientComponent
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import testing.Backend
import w9.Kaas

/**
 * The car's clock: with the key session open, the SDK's RTC sync service hands the seed that the holder's car
 * gave to the key backend and gets the ECU message that sets the car's clock (the seed, then the backend's time). Then
 * its rule: a car that none of the holder's keys opens gets no message.
 */
@RunWith(RobolectricTestRunner::class)
class RtcSyncTest {
    private val client get() = Bindings.di.direct.instance<ContinentalClient>()
    private val kaas get() = clientComponent.direct.instance<Kaas>()

    @Before
    fun openKeySession() {
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        Session.signIn()
        Session.api.activate(Session.book())
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
    }

    @After
    fun closeSession() {
        runBlocking { client.finish() }
    }

    private fun rtcSync(seed: ByteArray, device: String) =
        kaas.rtcSyncApi().getRtcSync(RtcSyncJsonRequest.Builder(Base64.getEncoder().encodeToString(seed), device).build()).blockingGet()

    @Test
    fun theHoldersCarGetsTheMessageThatSetsItsClock() {
        val vin = (runBlocking { client.getVirtualKeys() } as Result.Success).value.single().vin
        val seed = byteArrayOf(7, 1, 9, 4)
        val before = System.currentTimeMillis()

        val message = rtcSync(seed, vin).message

        assertEquals(listOf(message.token), Backend.server.rtcMessages(vin))
        val bytes = Base64.getDecoder().decode(message.token)
        assertArrayEquals(seed, bytes.copyOf(seed.size))
        assertTrue(java.nio.ByteBuffer.wrap(bytes, seed.size, 8).long >= before)
    }

    @Test
    fun aCarThatNoneOfTheHoldersKeysOpensGetsNoMessage() {
        val refused = runCatching { rtcSync(byteArrayOf(1), "NOT-A-CAR-OF-MINE") }.exceptionOrNull()
        assertTrue("$refused", refused is ApiException && refused.message!!.contains("code: 404"))
        assertTrue(Backend.server.rtcMessages("NOT-A-CAR-OF-MINE").isEmpty())
    }
}
