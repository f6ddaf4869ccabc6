package telematics.usecase

import kotlinx.coroutines.flow.StateFlow
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import telematics.config.TelematicsEvent
import telematics.data.CarTelematicsStateRepository
import telematics.model.VirtualKey

class ScanTelematicsUseCase(private val client: ContinentalClient) {
    suspend fun execute(): Result<ContinentalClientScanError, Unit> = client.scan()
}

class ConnectTelematicUseCase(private val client: ContinentalClient) {
    suspend fun execute(): Result<ContinentalClientConnectError, Unit> = client.connect()
}

class DisconnectTelematicUseCase(private val client: ContinentalClient) {
    suspend fun execute(): Result<ContinentalClientDisconnectError, Unit> = client.disconnect()
}

/**
 * The keys come from the SDK's session, so the client is initialized (the session opened) first; a session that is
 * already open is used as it is.
 */
class GetVirtualKeysTelematicUseCase(
    private val client: ContinentalClient,
    private val configuration: ContinentalClientConfiguration,
) {
    suspend fun execute(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> =
        when (val initialized = client.initialize(configuration)) {
            is Result.Failure -> if (initialized.error == ContinentalClientInitializeError.ClientAlreadyInitializedError) client.getVirtualKeys()
            else Result.failure(ContinentalClientGetVirtualKeysError.ErrorGettingVehicleKey("SESSION_NOT_OPENED: ${initialized.error}"))
            is Result.Success -> client.getVirtualKeys()
        }
}

class SelectVirtualKeyTelematicUseCase(private val client: ContinentalClient) {
    suspend fun execute(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> =
        client.selectVirtualKey(virtualKey)
}

class GetConnectionStateStreamTelematicsUseCase(private val client: ContinentalClient) {
    fun execute(): StateFlow<ContinentalClientConnectionState> = client.connectionStateStream
}

class SetCarTelematicsStateUseCase(private val repository: CarTelematicsStateRepository) {
    fun execute(state: TelematicsEvent) = repository.set(state)
}
