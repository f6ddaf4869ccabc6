/*
 * Logs the key's id, sets SelectingVirtualKey and asks the SDK to select the key within the await
 * block. Unlike the other delegates it keeps the SDK call's value, so a success holds what
 * selectVirtualKey returns rather than the argument. A throw becomes ErrorSelectingVehicleKey with
 * the message or toString and leaves the state at SelectingVirtualKey. A success sets
 * VirtualKeySelected.
 */
package seat.code.android.core.telematics.continental.delegate

import digitalkey.VirtualKey
import logging.Logger
import result.Result
import result.catching
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import w9.KaasClient

/** Makes [VirtualKey] the one that the scan, the connection and the commands use. */
internal class SelectVirtualKeyContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: KaasClient,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    suspend fun execute(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> = await {
        Logger.log("CONTINENTAL -> SELECTING Virtual Key ${virtualKey.id}")
        setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.SelectingVirtualKey)
        catching { kaas.selectVirtualKey(virtualKey).execute() }
            .mapError { ContinentalClientSelectVirtualKeyError.ErrorSelectingVehicleKey(it.message ?: it.toString()) }
            .onSuccess { setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.VirtualKeySelected) }
    }
}
