/*
 * The ways that finishing a session can fail; here, a device-id error.
 */
package seat.code.android.core.telematics.continental.domain.model

sealed class FinishSessionError {
    object DeviceIdError : FinishSessionError()
}
