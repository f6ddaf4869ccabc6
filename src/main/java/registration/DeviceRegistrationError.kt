package registration

/** Why the device's push token could not be registered with the backend. */
sealed class DeviceRegistrationError {
    object Generic : DeviceRegistrationError()
}
