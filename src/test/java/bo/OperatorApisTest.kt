/*
 * Exercises the operator clients from the container against the test backend. The tests set
 * operators, and read MFA codes and vehicle locks, directly through Backend.server. Depending on
 * the account, sign-in returns either an MFA challenge or a full session. Other tests cover map
 * areas, lock commands, and the damages and maintenances of fixed fleet vehicles. The backend's
 * refusals come back as exceptions, some of which carry its error code.
 */
package bo

import appstate.Bindings
import errors.ApiException
import errors.ForbiddenException
import errors.NotFoundException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.api.auth.model.MFASignInResponseApiModel
import seat.code.emobility.api.auth.model.SignInApiModel
import seat.code.emobility.api.auth.model.SignInResponseApiModel
import seat.code.emobility.api.auth.model.SignOutApiModel
import seat.code.emobility.api.bo.areas.MapAreasApi
import seat.code.emobility.api.bo.auth.BOAuthApi
import seat.code.emobility.api.bo.vehicle.commands.VehicleCommandsApi
import seat.code.emobility.api.bo.vehicle.damages.DamagesApi
import seat.code.emobility.api.bo.vehicle.damages.model.VehicleDamageStatusApiModel
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesApi
import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceStatusApiModel
import testing.Backend

/** The operator's sign-in (with MFA), map areas, vehicle commands, damages and maintenances clients of the app's container. */
@RunWith(RobolectricTestRunner::class)
class OperatorApisTest {
    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun anOperatorWithMfaSignsInWithTheRightCodeAndOut() {
        Backend.server.addOperator("ops@example.com", "Passw0rd", mfa = true)
        val auth = Bindings.di.direct.instance<BOAuthApi>()

        // With MFA on, sign-in returns a challenge; any other response fails the cast.
        val challenge = auth.signIn(SignInApiModel("ops@example.com", "Passw0rd")) as MFASignInResponseApiModel
        // A wrong code is refused with error code 129.
        val wrong = assertThrows(ApiException::class.java) { auth.sendMFACode("000000", challenge.id, challenge.mfaSession) }
        assertEquals("129", wrong.errorCode)
        // The right code is read from the backend. The !! fails if the backend issued none.
        val session = auth.sendMFACode(Backend.server.mfaCodeOf("ops@example.com")!!, challenge.id, challenge.mfaSession)

        // Signing out revokes the refresh token, so a second sign-out with the same token is
        // Forbidden.
        auth.signOut(SignOutApiModel(session.refreshToken))
        assertThrows(ForbiddenException::class.java) { auth.signOut(SignOutApiModel(session.refreshToken)) }
    }

    @Test
    fun anOperatorWithoutMfaGetsTheSessionAtOnceAndAWrongPasswordIsRefused() {
        Backend.server.addOperator("desk@example.com", "Passw0rd", mfa = false)
        val auth = Bindings.di.direct.instance<BOAuthApi>()

        // Without MFA, the session comes at once with a non-empty access token. A wrong password
        // is refused with code 103.
        assertTrue((auth.signIn(SignInApiModel("desk@example.com", "Passw0rd")) as SignInResponseApiModel).accessToken.isNotEmpty())
        assertEquals("103", assertThrows(ApiException::class.java) { auth.signIn(SignInApiModel("desk@example.com", "wrong")) }.errorCode)
    }

    @Test
    fun theParkingAreasComeWithTheirPolygons() {
        val areas = Bindings.di.direct.instance<MapAreasApi>().getAreas()

        assertEquals(listOf("area-1", "area-2"), areas.map { it.id })
        // geoJson is a JSON string, parsed here to read its type. The !! fails if it is null.
        assertEquals("Polygon", JSONObject(areas.first().geoJson!!).getString("type"))
    }

    @Test
    fun commandsLockAndUnlockAFleetVehicle() {
        val commands = Bindings.di.direct.instance<VehicleCommandsApi>()

        // Unlocking both the vehicle and the battery leaves no locks. Locking then adds only
        // "vehicle".
        commands.unlock("veh-3")
        commands.unlockBattery("veh-3")
        assertEquals(emptySet<String>(), Backend.server.locksOf("veh-3"))
        commands.lock("veh-3")
        assertEquals(setOf("vehicle"), Backend.server.locksOf("veh-3"))
        // Locking an unknown vehicle is NotFound.
        assertThrows(NotFoundException::class.java) { commands.lock("no-such-vehicle") }
    }

    @Test
    fun aFleetVehicleListsItsDamagesAndMaintenances() {
        val damages = Bindings.di.direct.instance<DamagesApi>().getDamages("veh-2")
        // Maintenances come from MaintenancesApi through its getDamages call.
        val maintenances = Bindings.di.direct.instance<MaintenancesApi>().getDamages("veh-2")

        assertEquals(listOf("Scratched door" to VehicleDamageStatusApiModel.OPEN), damages.map { it.title to it.status })
        assertEquals(listOf("Battery check" to MaintenanceStatusApiModel.OPEN), maintenances.map { it.title to it.maintenanceStatusApiModel })
        assertTrue(maintenances.single().requiredVehicleStatusChange)
        // A vehicle with no damages gives an empty list, not an error.
        assertEquals(emptyList<Any>(), Bindings.di.direct.instance<DamagesApi>().getDamages("veh-1"))
    }
}
