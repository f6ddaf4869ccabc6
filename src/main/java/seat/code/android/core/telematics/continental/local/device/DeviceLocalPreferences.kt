package seat.code.android.core.telematics.continental.local.device

import result.Result
import result.ResultFactory

import seat.code.android.core.telematics.continental.domain.model.FinishSessionError
import seat.code.android.core.telematics.continental.local.TelematicsPreferences

/**
 * Represents local storage for android which implements `DeviceLocal` abstraction.
 *
 * @property preferences TelematicsPreferences
 */
internal class DeviceLocalPreferences(
    private val preferences: TelematicsPreferences
) : DeviceLocal {

    companion object {

        private const val DEVICE_ID = "device_id"
    }

    /**
     * Gets stored device id from local store.
     *
     * @return Result<FinishSessionError.DeviceIdError, String>
     */
    override fun getDeviceId(): Result<FinishSessionError.DeviceIdError, String> = try {
        // A missing key reads as null.
        val deviceId = preferences.getSharedPreferences().getString(DEVICE_ID, null)
        when {
            // Callers get DeviceIdError for an absent id, never an empty placeholder.
            deviceId == null -> ResultFactory.failure(FinishSessionError.DeviceIdError)
            else -> ResultFactory.success(deviceId)
        }
    } catch (throwable: Throwable) {
        // Read errors, such as a non-String value under this key, also map to DeviceIdError, and
        // the cause is lost.
        ResultFactory.failure(FinishSessionError.DeviceIdError)
    }

    /**
     * Removes device id value in local store.
     *
     * @return Result<*, *>
     */
    override fun removeDeviceId(): Result<*, *> {
        // Removal is done by writing null through set rather than through remove().
        preferences.set(DEVICE_ID, null)

        // Success is returned without checking the write.
        return ResultFactory.success(Unit)
    }

    /**
     * Saves device id value in local store.
     *
     * @param deviceId String
     *
     * @return Result<*, *>
     */
    override fun saveDeviceId(deviceId: String): Result<*, *> = preferences.set(DEVICE_ID, deviceId)
        .let {
            // The write's return value is discarded, so this always reports success.
            ResultFactory.success(Unit)
        }
}
