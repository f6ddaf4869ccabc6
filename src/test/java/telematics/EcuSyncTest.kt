package telematics

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import app.cache2.RoomCardCache
import app.repository3.RepositoryFactory
import appstate.Bindings
import booking.lifecycle.Session
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase
import com.solraria.kaas.core.repository.data.sync.EcuSyncScheduler
import com.solraria.kaas.core.security.core.KeyCoreStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import model.NamedValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import testing.Backend

/**
 * J45: the ECU commands that the key SDK keeps go up to the key backend through its WorkManager worker once the
 * key session is open, and leave the SDK's store.
 */
@RunWith(RobolectricTestRunner::class)
class EcuSyncTest {
    private val client get() = Bindings.di.direct.instance<ContinentalClient>()

    @Before
    fun setUp() {
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        freshProcess()
        Session.signIn()
    }

    @After
    fun closeSession() {
        runBlocking { client.finish() }
    }

    @Test
    fun keptCommandsGoUpThroughTheWorker() {
        val id = Session.book()
        Session.api.activate(id)
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
        val application = RuntimeEnvironment.getApplication()
        val store = RoomCardCache(RepositoryDatabase(application))
        store.insert(command("lock", "01"), command("mileage", "1234"))

        EcuSyncScheduler().runImmediateSync()

        val apiKey = KeyCoreStore.getApiKey(application)
        waitFor { Backend.server.ecuCommandsOf(apiKey).isNotEmpty() && store.cards.blockingGet().isEmpty() }
        assertEquals(listOf("lock" to "01", "mileage" to "1234"), Backend.server.ecuCommandsOf(apiKey).map { it["name"] to it["value"] })
    }

    private fun command(name: String, value: String) = NamedValue().apply {
        this.name = name
        this.value = value
    }

    /** The sync waits for a network: the phone's connectivity tells WorkManager's callbacks that one is there. */
    private fun waitFor(condition: () -> Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also { network ->
            shadowOf(network).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            listOf(
                NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
                NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
                NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
            ).forEach { shadowOf(network).addCapability(it) }
        }
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        repeat(100) {
            shadowOf(connectivity).networkCallbacks.toList().forEach { it.onCapabilitiesChanged(network, capabilities) }
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
    }

    /** The SDK's process-wide parts start again with this test's application, as in a new process. */
    private fun freshProcess() {
        (RepositoryFactory::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(RepositoryFactory.INSTANCE) as AtomicBoolean).set(false)
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
