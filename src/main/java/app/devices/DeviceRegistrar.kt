package app.devices

import arrow.core.Either
import registration.DeviceRegistrationError

/**
 * Contract for the [ApiDeviceRegistrar].
 */
interface DeviceRegistrar {

    /**
     * Registers the given [token] for the given [deviceId] with the API.
     *
     * @param deviceId The id of the device to register.
     * @param token The token to register.
     * @return The registration result, either [Unit] or a [DeviceRegistrationError].
     */
    fun registerDevice(deviceId: String, token: String): Either<DeviceRegistrationError, Unit>
}
