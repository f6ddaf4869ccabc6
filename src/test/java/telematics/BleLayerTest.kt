package telematics

import app.context.OperationContext
import app.execution.Scheduler
import app.keys.BluetoothStateOperation
import di2.ProvidersModule
import w9.Kaas
import app.keys.ConnectionStateOperation
import app.keys.DeviceSessionFactory
import app.keys.ScanVehicleOperation
import app.keys2.SelectedVirtualKeyProvider
import app.prefs.KaasPrefs
import blecar.StandInCar
import blecar.StandInCarLink
import channel.BleTransferChannel
import app.transfer.DefaultTransferOperationFactory
import notification.ErrorCode
import transfer.TransferRequest
import transfer.TransferServiceFactory
import java.net.URI
import com.solraria.kaas.library.exception.SessionClosedException
import domain.BluetoothState
import domain.ScanResult
import entity.Item
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The BLE side: with the key session open, the SDK's scan finds the selected key's car once it is within reach
 * of the phone's radio, and its device manager keeps the device it found under the car's address; Bluetooth is
 * reported ready; over a connected car's link, the SDK's transfer service writes a resource to the car and reads it
 * back. Then the rules: a car out of reach is not visible once the scan's time is up, a closed session scans
 * nothing, and the car refuses a resource it does not have.
 */
@RunWith(RobolectricTestRunner::class)
class BleLayerTest {
    private val prefs = KaasPrefs(RuntimeEnvironment.getApplication())
    /** The device manager as the SDK's component makes it, over the radio that the SDK's configuration names. */
    private val devices = ProvidersModule(Kaas.Config(RuntimeEnvironment.getApplication())).provideDeviceManager()
    private val context = OperationContext(Schedulers.io())
    private val key = Item().apply {
        vin = "7"
        address = StandInCar.addressOf("7")
        code = "booking-1"
    }
    private val selection = SelectedVirtualKeyProvider(prefs, OnlyKey(key))

    private fun openSessionWithSelectedKey() {
        prefs.enable(KaasPrefs.PrefKey.SESSION_OPEN)
        prefs.setValue(KaasPrefs.PrefKey.SELECTED_VIRTUAL_KEY_ID, "booking-1")
    }

    private fun scan(seconds: Long): ScanResult =
        DeviceSessionFactory.newInstance(context, Scheduler(), prefs, devices, selection)
            .execute(ScanVehicleOperation.ScanParams.of(seconds, TimeUnit.SECONDS)).blockingGet() as ScanResult

    @After
    fun tearDown() {
        StandInCar.clear()
        prefs.clear()
    }

    @Test
    fun theSelectedKeysCarIsFoundWithinReachAndKeptByItsAddress() {
        openSessionWithSelectedKey()
        StandInCar.park("7")
        assertEquals(ScanResult.VISIBLE, scan(5))

        val device = devices.findDevice(key.address)
        assertNotNull(device)
        assertFalse(device.connection().isConnected)
        val connected = ConnectionStateOperation(context, Scheduler(), prefs, selection, devices).execute(null).blockingGet()
        assertEquals(false, connected)
        val bluetooth = (BluetoothStateOperation(context, Scheduler(), prefs, devices).executeRx(null).observe() as do_.g_2<*>).blockingFirst()
        assertEquals(BluetoothState.READY, bluetooth)
    }

    @Test
    fun aCarOutOfReachIsNotVisibleAndAClosedSessionScansNothing() {
        openSessionWithSelectedKey()
        StandInCar.park("8")
        assertEquals(ScanResult.NOT_VISIBLE, scan(1))
        assertEquals(null, devices.findDevice(key.address))

        prefs.clear()
        StandInCar.park("7")
        val refused = runCatching { scan(5) }.exceptionOrNull()
        assertTrue("$refused", refused is SessionClosedException)
    }

    @Test
    fun aConnectedCarsResourceIsWrittenAndReadBackOverTheTransferService() {
        StandInCar.park("7")
        StandInCar.connect("7", "booking-1")
        val channel = BleTransferChannel(StandInCarLink("7"))
        val transfer = TransferServiceFactory.newInstance(channel, queue.Scheduler(), DefaultTransferOperationFactory(channel))
        val uri = URI("/vehicle/settings/seat")

        val written = transfer.writeCharacteristic(TransferRequest.TransferRequestBuilder(uri).post(byteArrayOf(3, 1)).build()).blockingGet()
        assertEquals(ErrorCode.NO_ERROR to uri.toString(), written.status to written.resource)
        val read = transfer.writeCharacteristic(TransferRequest.TransferRequestBuilder(uri).get().build()).blockingGet()
        assertEquals(listOf<Byte>(3, 1), read.content.toList())

        val missing = transfer.writeCharacteristic(TransferRequest.TransferRequestBuilder(URI("/vehicle/logbook")).get().build()).blockingGet()
        assertEquals(ErrorCode.NOT_ALLOWED to "/vehicle/logbook", missing.status to missing.resource)
    }
}
