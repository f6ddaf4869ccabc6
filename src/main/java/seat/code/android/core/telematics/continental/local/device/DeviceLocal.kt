package seat.code.android.core.telematics.continental.local.device

import result.Result

import seat.code.android.core.telematics.continental.domain.model.FinishSessionError

/**
 * Represents interface for working with device local storage.
 */
internal interface DeviceLocal {

    /**
     * Gets stored value from local store.
     *
     * @return Result<FinishSessionError.DeviceIdError, String>
     */
    fun getDeviceId(): Result<FinishSessionError.DeviceIdError, String>

    /**
     * Removes value in local store.
     *
     * @return Result<*, *>
     */
    fun removeDeviceId(): Result<*, *>

    /**
     * Saves value in local store.
     *
     * @param deviceId String
     *
     * @return Result<*, *>
     */
    fun saveDeviceId(deviceId: String): Result<*, *>
}
