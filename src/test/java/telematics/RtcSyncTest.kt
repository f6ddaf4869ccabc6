package telematics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ble.BleSubscriber
import app.prefs.KaasPrefs
import app.timesync.SyncResult
import app.timesync.TimeSynchronizer
import appstate.Bindings
import booking.lifecycle.Session
import com.solraria.kaas.core.repository.exception.ApiException
import do_.g_2
import do_.w_2
import kotlinx.coroutines.runBlocking
import model.ModuleType
import notification.ErrorCode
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.di.clientComponent
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import testing.Backend
import transfer.ResourceFilter
import transfer.ResourceResponse
import transfer.TransferRequest
import w9.Kaas

/**
 * J45, the car's clock: with the key session open, the SDK's time synchronizer asks the car for its clock's state; a
 * car whose clock needs setting gives a seed, the key backend turns it into the ECU message that sets the clock, and
 * the car gets it. Then its rules: without a network a clock that needs setting is reported so; a car that none of
 * the holder's keys opens gets nothing from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class RtcSyncTest {
    private val client get() = Bindings.di.direct.instance<ContinentalClient>()
    private val kaas get() = clientComponent.direct.instance<Kaas>()
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The car's side of the clock resources (a device): its clock's state, its seed and the messages it was sent. */
    private class Car(private val state: Byte) : BleSubscriber {
        val seed = byteArrayOf(7, 1, 9, 4)
        val received = mutableListOf<ByteArray>()

        override fun observeCharacteristic(filter: ResourceFilter): g_2<ResourceResponse> = g_2.H(UnsupportedOperationException())

        override fun writeCharacteristic(request: TransferRequest): w_2<ResourceResponse> = w_2.C {
            when (val resource = request.uri.toString()) {
                "time/st" -> ResourceResponse(ErrorCode.NO_ERROR, resource, byteArrayOf(state))
                "time/seed" -> ResourceResponse(ErrorCode.NO_ERROR, resource, seed)
                else -> ResourceResponse(ErrorCode.NO_ERROR, resource).also { received += request.content }
            }
        }
    }

    @Before
    fun openKeySession() {
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        Session.signIn()
        Session.api.activate(Session.book())
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
        // The phone is online.
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        connectivity.setNetworkCapabilities(context.getSystemService(ConnectivityManager::class.java).activeNetwork, online)
    }

    private val connectivity get() = shadowOf(context.getSystemService(ConnectivityManager::class.java))

    @After
    fun closeSession() {
        runBlocking { client.finish() }
    }

    private fun sync(car: Car, device: String) =
        TimeSynchronizer(context, kaas.rtcSyncApi(), KaasPrefs(context)).fetchSyncState(car, key.Item(ModuleType.RCK_2, device))

    @Test
    fun aCarWhoseClockNeedsSettingGetsTheKeyBackendsMessage() {
        val vin = (runBlocking { client.getVirtualKeys() } as Result.Success).value.single().vin
        val car = Car(NEEDED)

        assertEquals(SyncResult.DONE, sync(car, vin).blockingGet())

        val message = car.received.single()
        assertEquals(listOf(java.util.Base64.getEncoder().encodeToString(message)), Backend.server.rtcMessages(vin))
        assertArrayEquals(car.seed, message.copyOf(car.seed.size))
    }

    @Test
    fun aClockIsSetOnlyThroughTheBackendForTheHoldersCar() {
        val refused = runCatching { sync(Car(NEEDED), "NOT-A-CAR-OF-MINE").blockingGet() }.exceptionOrNull()
        assertTrue("$refused", refused is ApiException && refused.message!!.contains("code: 404"))

        val vin = (runBlocking { client.getVirtualKeys() } as Result.Success).value.single().vin
        connectivity.setDefaultNetworkActive(false)
        val offline = Car(NEEDED)
        assertEquals(SyncResult.NEEDED_BUT_NO_INTERNET_CONNECTION, sync(offline, vin).blockingGet())
        assertTrue(offline.received.isEmpty())
    }

    private companion object {
        const val NEEDED: Byte = 2
    }
}
