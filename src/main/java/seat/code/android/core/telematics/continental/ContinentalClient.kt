package seat.code.android.core.telematics.continental

import digitalkey.VirtualKey
import kotlinx.coroutines.flow.StateFlow
import result.Result
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/**
 * Contract for a digital-key session with a vehicle. Every operation suspends and reports failure
 * as a Result whose error type belongs to that operation alone, so callers handle each failure set
 * separately. initialize must succeed before finish, which the implementation checks. connect and
 * disconnect do not return the new connection state. It is observed through connectionStateStream,
 * which as a StateFlow always holds a current value.
 */
interface ContinentalClient {

    /**
     * Returns the current configuration
     * @return [ContinentalClientConfiguration]
     */
    val configuration: ContinentalClientConfiguration

    /**
     * Returns a flow of [ContinentalClientConnectionState].
     */
    val connectionStateStream: StateFlow<ContinentalClientConnectionState>

    /**
     * Initialize the client with the given [configuration]. This is a suspendable method.
     */
    suspend fun initialize(configuration: ContinentalClientConfiguration): Result<ContinentalClientInitializeError, Unit>

    /**
     * Finish the client. This is a suspendable method and fails if the client is not initialized.
     */
    suspend fun finish(): Result<ContinentalClientFinalizeError, Unit>

    /**
     * Starts a scan.
     */
    suspend fun scan(): Result<ContinentalClientScanError, Unit>

    /**
     * Get the virtual keys.
     * @return List of [VirtualKey]
     */
    suspend fun getVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>>

    /**
     * Use a specific [VirtualKey]
     */
    suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey>

    /**
     * Try to connect to the vehicle.
     */
    suspend fun connect(): Result<ContinentalClientConnectError, Unit>

    /**
     * Disconnect from the vehicle.
     */
    suspend fun disconnect(): Result<ContinentalClientDisconnectError, Unit>

    /**
     * Lock the vehicle.
     */
    suspend fun lock(): Result<ContinentalClientCommandError, Unit>

    /**
     * Unlock the vehicle and disable the immobilizer.
     */
    suspend fun unlock(): Result<ContinentalClientCommandError, Unit>
}
