package telematics

import appstate.Bindings
import blecar.StandInCar
import booking.lifecycle.Session
import com.solraria.kaas.library.exception.SessionClosedException
import digitalkey.Command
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
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import seat.code.android.core.telematics.continental.di.clientComponent
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import w9.Kaas

/**
 * Send a command: the key SDK's connect reaches the selected key's car over its GATT link, and its SendCommand
 * takes the app's command to the car and waits for the car's status; a command that the car did not carry out reaches the app as an error, and without a key session the
 * SDK sends none.
 */
@RunWith(RobolectricTestRunner::class)
class CarCommandTest {
    private val client get() = Bindings.di.direct.instance<ContinentalClient>()
    private val kaas get() = clientComponent.direct.instance<Kaas>()
    private val car = StandInCar.park("7")

    @Before
    fun setUp() {
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/kaas-standin.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin-key-backend")
        Session.signIn()
    }

    @After
    fun tearDown() {
        runBlocking { client.finish() }
        StandInCar.clear()
    }

    @Test
    fun aCommandTheCarDidNotCarryOutIsAnErrorAndAClosedSessionSendsNone() {
        val id = Session.book()
        Session.api.activate(id)
        runBlocking {
            assertEquals(Result.success(Unit), client.initialize(Bindings.di.direct.instance<ContinentalClientConfiguration>()))
            client.selectVirtualKey((client.getVirtualKeys() as Result.Success).value.single())
            client.scan()
            assertEquals(Result.success(Unit), client.connect())
        }
        // The SDK's connect found the car under the address that the key backend gave with the key, and holds the
        // key's connection over the car's GATT link.
        assertTrue(car.linked)
        assertEquals("booking-$id", car.connectedKey)
        assertEquals(Result.success(Unit), runBlocking { client.unlock() })
        assertFalse(car.locked)

        // Out of reach, the car answers nothing done: the app is told and the car stays open.
        StandInCar.driveAway("7")
        val failed = runBlocking { client.lock() }
        assertTrue("$failed", (failed as Result.Failure).error is ContinentalClientCommandError.ErrorSendingCommand)
        assertFalse(car.locked)

        runBlocking { client.finish() }
        val refused = runCatching { kaas.sendCommand(Command.LOCK).execute() }.exceptionOrNull()
        assertTrue("$refused", refused is SessionClosedException)
    }
}
