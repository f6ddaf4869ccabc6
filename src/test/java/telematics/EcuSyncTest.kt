package telematics

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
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
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import testing.Backend

/**
 * The ECU commands that the key SDK keeps go up to the key backend through its WorkManager worker once the
 * key session is open, and leave the SDK's store.
 */
@RunWith(RobolectricTestRunner::class)
class EcuSyncTest {
    private val client get() = Bindings.di.direct.instance<ContinentalClient>()
    private val application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        // WorkManager runs its work at once on the test's thread; the SDK starts its repositories again with this
        // test's application (the factory is process-wide and starts once).
        WorkManagerTestInitHelper.initializeTestWorkManager(application, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        (RepositoryFactory::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(RepositoryFactory.INSTANCE) as AtomicBoolean).set(false)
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
        val store = RoomCardCache(RepositoryDatabase(application))
        store.insert(command("lock", "01"), command("mileage", "1234"))

        EcuSyncScheduler().runImmediateSync()
        // The sync waits for a network; here it has one.
        val work = WorkManager.getInstance(application).getWorkInfosForUniqueWork("ECU_COMMAND_SYNCHRO_IMMEDIATE").get().single()
        WorkManagerTestInitHelper.getTestDriver(application)!!.setAllConstraintsMet(work.id)

        val apiKey = KeyCoreStore.getApiKey(application)
        assertEquals(listOf("lock" to "01", "mileage" to "1234"), Backend.server.ecuCommandsOf(apiKey).map { it["name"] to it["value"] })
        assertEquals(emptyList<Any>(), store.cards.blockingGet())
    }

    private fun command(name: String, value: String) = NamedValue().apply {
        this.name = name
        this.value = value
    }
}
