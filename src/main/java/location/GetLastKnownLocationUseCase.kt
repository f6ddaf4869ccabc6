/*
 * Reads the enabled providers in the list's order and returns the first cached fix found, not
 * necessarily the newest.
 */
package location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.error.AppError
import map.marker2.ApiLocation
import result.Result

/** The phone's last known location, from any of its providers; Blank when none has one. */
class GetLastKnownLocationUseCase(private val context: Context) {
    fun execute(): Result<AppError, Location> = try {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // getProviders(true) lists only enabled providers; a provider without a cached fix gives
        // null and the next one is tried.
        manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
            ?.let { Result.Success(it) } ?: Result.Failure(AppError.Blank)
    } catch (e: SecurityException) {
        // Thrown when location permission is missing; a null message becomes an empty one.
        Result.Failure(AppError.SystemError(e.message.orEmpty()))
    }
}

/**
 * Keeps only latitude and longitude for the backend model.
 */
object LocationMapper {
    fun toApiLocation(location: Location) = ApiLocation(location.latitude, location.longitude)
}
