package telematics

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.context.OperationContext
import app.diagnostics.DiagnosticsRepositoryImpl
import app.diagnostics.StubDiagnosticsRepository
import app.execution.Scheduler
import app.keys.ConnectVehicle
import app.keys.ConnectVehicleFactory
import app.keys.ReadVehicleData
import app.keys.TaskFactory
import app.keys.VehicleDataFactory
import app.keys.VehicleTaskFactory
import app.keys2.SelectedVirtualKeyProvider
import app.prefs.KaasPrefs
import app.prefs.SessionFlags
import app.repository3.RepositoryFactory
import app.repository3.ResultCode
import app.security.SecurityManager
import app.timesync.TimeSynchronizer
import appstate.Bindings
import blecar.StandInCar
import booking.lifecycle.Session
import com.solraria.kaas.core.security.core.KeyCoreStore
import com.solraria.kaas.library.exception.SessionClosedException
import com.solraria.kaas.library.exception.ble.KaaSBleException
import di2.ProvidersModule
import dtc.DtcCode
import dtc.DtcFilter
import dtc.DtcMap
import dtc.DtcSeverity
import entity.Item
import io.reactivex.observers.BaseTestConsumer
import io.reactivex.schedulers.Schedulers
import java.util.Base64
import java.util.concurrent.TimeUnit
import kaas.EcuCommandSender
import kaas.EcuMessageSync
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import responses.DtcRecord
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.di.clientComponent
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import testing.Backend
import testing.idleUntil
import w9.Kaas

/**
 * Read trouble codes: with the selected key's car connected through the app (the SDK's own connect), the
 * facade's vehicle data calls (the SDK's ReadVehicleData and DiscoverVehicleData) read the trouble codes that the car
 * holds over its GATT link's vehicle data service. Then
 * the rules: a filter reads only its codes, a subscription hears the car's codes again when they change, the connect
 * sets the clock of a car whose clock is unset (over the key backend's clock message), the ECU messages that a connected
 * car notifies go up to the key backend through the SDK's ECU command sender, and without a connected car or an open
 * session nothing is read.
 */
@RunWith(RobolectricTestRunner::class)
class TroubleCodeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client get() = Bindings.di.direct.instance<ContinentalClient>()
    private val kaas get() = clientComponent.direct.instance<Kaas>()
    private val prefs = KaasPrefs(app)
    private val context = OperationContext(Schedulers.io())
    /** The holder's key for the car [VIN]. */
    private val key = Item().apply {
        vin = VIN
        address = StandInCar.addressOf(VIN)
        code = "booking-1"
    }
    private val selection = SelectedVirtualKeyProvider(prefs, OnlyKey(key))
    private val devices = Kaas().init(Kaas.Config(app)).let { ProvidersModule(Kaas.Config(app)).provideDeviceManager() }
    private companion object {
        /** The car of this test's key, booked by no other test (the key backend keeps each car's clock messages). */
        const val VIN = "VDS-7"
    }

    private val battery = DtcRecord("P0562", 8, 1_700_000_000L, "HIGH")
    private val engine = DtcRecord("P0219", 1, null, null)

    /** Opens the key session with [key] selected and connects its parked car by the SDK's own connect. */
    private fun connectedCar(): StandInCar.Car {
        val repositories = RepositoryFactory.INSTANCE
        val connect = ConnectVehicleFactory.create(context, Scheduler(), prefs, devices, OnlyKey(key), selection,
            TimeSynchronizer(app, repositories.rtcSyncRepository, prefs), SecurityManager.INSTANCE.getSecurityController(SecurityManager.SecurityConfig(app)),
            EcuMessageSync(repositories.ecuMessageRepository), EcuCommandSender(repositories.ecuCommandRepository), SessionFlags(app))
        openSession()
        val car = StandInCar.park(VIN)
        (connect.executeRx(ConnectVehicle.Params.Builder().timeout(10, TimeUnit.SECONDS).build()).observe() as do_.g_2<Any>)
            .test().awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 15_000).assertValue(ResultCode.SUCCESSFUL)
        return car
    }

    /** Signs in to the app, activates the booking that [book] makes and opens the key session through the app. */
    private fun openAppKeySession(book: () -> String) {
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        Session.signIn()
        Session.api.activate(book())
        assertEquals(Result.success(Unit), runBlocking { client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()) })
    }

    /** The app selects the holder's only key, scans for its car and connects it. */
    private fun connectThroughTheApp() = runBlocking {
        client.selectVirtualKey((client.getVirtualKeys() as Result.Success).value.single())
        client.scan()
        assertEquals(Result.success(Unit), client.connect())
    }

    private fun openSession() {
        prefs.enable(KaasPrefs.PrefKey.SESSION_OPEN)
        prefs.setValue(KaasPrefs.PrefKey.SELECTED_VIRTUAL_KEY_ID, "booking-1")
    }

    private fun read(filter: DtcFilter?) = VehicleTaskFactory.create(context, Scheduler(), devices, selection, DiagnosticsRepositoryImpl(), StubDiagnosticsRepository())
        .execute(ReadVehicleData.Params.of(filter)).blockingGet() as DtcMap

    private fun DtcMap.codes() = values.mapValues { (_, records) -> records.map { it.code } }

    @After
    fun tearDown() {
        runCatching { runBlocking { client.finish() } }
        StandInCar.clear()
        prefs.clear()
    }

    @Test
    fun theConnectedCarsTroubleCodesAreReadThroughTheSdk() {
        openAppKeySession { Session.book() }
        val car = StandInCar.park("7")
        connectThroughTheApp()
        car.troubleCodes = mapOf(DtcCode.ITEM_BATTERYVOLTAGE.value to listOf(battery), DtcCode.ITEM_ENGINESPEED.value to listOf(engine))

        val codes = kaas.readVehicleData().execute()
        assertEquals(mapOf(DtcCode.ITEM_BATTERYVOLTAGE to listOf("P0562"), DtcCode.ITEM_ENGINESPEED to listOf("P0219")), codes.codes())
        val voltage = codes.values.getValue(DtcCode.ITEM_BATTERYVOLTAGE).single()
        assertEquals(listOf(8, DtcSeverity.HIGH, 1_700_000_000_000L), listOf(voltage.status, voltage.severity, voltage.timestamp.millis))
        assertEquals(codes.codes(), kaas.discoverVehicleData().execute().codes())
    }

    @Test
    fun aFilterReadsOnlyItsCodesAndASubscriptionHearsTheCarsCodesChange() {
        val car = connectedCar()
        car.troubleCodes = mapOf(DtcCode.ITEM_BATTERYVOLTAGE.value to listOf(battery), DtcCode.ITEM_ENGINESPEED.value to listOf(engine))

        val filter = DtcFilter().apply {
            add(DtcCode.ITEM_ENGINESPEED.value)
            add(DtcCode.ITEM_ODOMETER.value)
        }
        assertEquals(mapOf(DtcCode.ITEM_ENGINESPEED to listOf("P0219"), DtcCode.ITEM_ODOMETER to emptyList()), read(filter).codes())

        val changes = (TaskFactory.create(context, Scheduler(), prefs, devices, selection, DiagnosticsRepositoryImpl(), StubDiagnosticsRepository())
            .executeRx(null).observe() as do_.g_2<DtcMap>).test()
        changes.awaitCount(1)
        car.troubleCodes = mapOf(DtcCode.ITEM_ENGINESPEED.value to listOf(engine, battery))
        changes.awaitCount(2)
        assertEquals(listOf(setOf(DtcCode.ITEM_BATTERYVOLTAGE, DtcCode.ITEM_ENGINESPEED), setOf(DtcCode.ITEM_ENGINESPEED)), changes.values().map { it.values.keys })
        assertEquals(listOf("P0219", "P0562"), changes.values().last().codes().getValue(DtcCode.ITEM_ENGINESPEED))
        changes.cancel()
    }

    @Test
    fun theAppsConnectSetsTheClockOfACarParkedWithItUnset() {
        openAppKeySession {
            val start = System.currentTimeMillis()
            Session.api.createBooking(CreateBookingApiModel(vehicleId = VIN, vehicleType = "car", stationId = "1", reservationStart = start, reservationEnd = start + 3_600_000))
            Session.api.getCurrentBooking().id
        }
        val car = StandInCar.park(VIN, clockSet = false)
        // The phone is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        connectThroughTheApp()
        assertEquals(listOf<Byte>(0), car.resources.getValue("time/st").toList())
        assertEquals(Backend.server.rtcMessages(VIN).map { Base64.getDecoder().decode(it).toList() }, listOf(car.resources.getValue("se/set").toList()))
    }

    @Test
    fun theConnectedCarsEcuMessagesGoUpToTheKeyBackend() {
        openAppKeySession { Session.book() }
        val car = StandInCar.park("7")
        car.ecuMessage(byteArrayOf(4, 2))
        connectThroughTheApp()

        // The sender gathers what the car sends for ten seconds before it hands it to the key backend.
        Thread.sleep(10_000)
        val apiKey = KeyCoreStore.getApiKey(app)
        idleUntil { Backend.server.ecuCommandsOf(apiKey).isNotEmpty() }
        assertEquals(listOf("BAI="), Backend.server.ecuCommandsOf(apiKey).map { it["value"] })
        assertTrue(car.ecuMessages.isEmpty())
    }

    @Test
    fun withoutAConnectedCarOrAnOpenSessionNothingIsRead() {
        openSession()
        StandInCar.park(VIN).troubleCodes = mapOf(DtcCode.ITEM_BATTERYVOLTAGE.value to listOf(battery))
        val unconnected = runCatching { read(null) }.exceptionOrNull()
        assertTrue("$unconnected", unconnected is KaaSBleException)

        prefs.clear()
        val closed = runCatching {
            VehicleDataFactory.newInstance(context, Scheduler(), prefs, devices, selection, DiagnosticsRepositoryImpl(), StubDiagnosticsRepository()).execute(null).blockingGet()
        }.exceptionOrNull()
        assertTrue("$closed", closed is SessionClosedException)
    }
}
