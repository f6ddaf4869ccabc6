/*
 * Calls the devices API to register a token and reports the result as an Either, with non-fatal
 * failures mapped to the generic registration error.
 */
package app.devices

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import registration.DeviceRegistrationError
import seat.code.emobility.api.devices.DevicesApi

/**
 * Default implementation of [DeviceRegistrar], mapping API errors to a [DeviceRegistrationError].
 */
class ApiDeviceRegistrar(private val api: DevicesApi) : DeviceRegistrar {

    override fun registerDevice(deviceId: String, token: String): Either<DeviceRegistrationError, Unit> {
        return try {
            api.registerDevice(deviceId, token)
            Unit.right()
        } catch (throwable: Throwable) {
            // Rethrows fatal throwables, so only non-fatal ones reach the error mapping.
            throwable.nonFatalOrThrow()
            DeviceRegistrationError.Generic.left()
        }
    }
}
