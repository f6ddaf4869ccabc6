/*
 * Declares one sealed error hierarchy per client operation, so each delegate's Result names only
 * the failures that operation returns. A variant carries the underlying Throwable, carries a
 * message string, or is an object with no data. The command errors alone share a reason and an
 * optional throwable for tracking.
 */
package seat.code.android.core.telematics.continental.delegate

/** Each operation of the client fails with its own set of errors. */
sealed class ContinentalClientInitializeError {
    data class InitializeConfigurationError(val cause: Throwable) : ContinentalClientInitializeError()
    data class InitializeClientError(val cause: Throwable) : ContinentalClientInitializeError()
    object ClientAlreadyInitializedError : ContinentalClientInitializeError()
    data class CreatingSessionTokenError(val cause: Throwable) : ContinentalClientInitializeError()
    /**
     * Unlike CreatingSessionTokenError above, this variant holds no cause, so a handler gets no
     * throwable from it.
     */
    object RequestingSessionTokenError : ContinentalClientInitializeError()
    data class OpenSessionError(val cause: Throwable) : ContinentalClientInitializeError()
    object NonValidSessionError : ContinentalClientInitializeError()
    object ClientNotPreparedError : ContinentalClientInitializeError()
}

sealed class ContinentalClientFinalizeError {
    data class CloseSessionError(val message: String) : ContinentalClientFinalizeError()
}

sealed class ContinentalClientScanError {
    object VehicleNotVisible : ContinentalClientScanError()
    data class ErrorDiscoveringVehicle(val cause: Throwable) : ContinentalClientScanError()
}

sealed class ContinentalClientGetVirtualKeysError {
    data class ErrorGettingVehicleKey(val message: String) : ContinentalClientGetVirtualKeysError()
    object NoVirtualKeysFound : ContinentalClientGetVirtualKeysError()
}

sealed class ContinentalClientSelectVirtualKeyError {
    data class ErrorSelectingVehicleKey(val message: String) : ContinentalClientSelectVirtualKeyError()
}

sealed class ContinentalClientConnectError {
    data class ErrorConnectingToVehicle(val message: String) : ContinentalClientConnectError()
}

sealed class ContinentalClientDisconnectError {
    data class ErrorDisconnectingFromVehicle(val message: String) : ContinentalClientDisconnectError()
}

/** [reason] names the failure for tracking; [error] is the throwable to report, where there is one. */
sealed class ContinentalClientCommandError(val reason: String, val error: Throwable? = null) {
    /**
     * No throwable is passed, so error is null and there is nothing to report; only the reason
     * NOT_CONNECTED is set.
     */
    object NotConnected : ContinentalClientCommandError("NOT_CONNECTED")
    /**
     * The message serves both as the reason and as the text of an IllegalStateException made here,
     * so the throwable that gets reported is built from the message alone.
     */
    data class ErrorSendingCommand(val message: String) : ContinentalClientCommandError(message, IllegalStateException(message))
}
