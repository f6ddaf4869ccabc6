/*
 * Reads the system location switch through LocationManagerCompat and answers with an empty Result:
 * Success when on, Failure when off.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import result.Result

/** Whether the device's location is switched on. */
class IsLocationAvailableUseCase(private val context: Context) {
    fun execute(): Result<Unit, Unit> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location permission is not checked here.
        return if (LocationManagerCompat.isLocationEnabled(manager)) Result.Success(Unit) else Result.Failure(Unit)
    }
}
