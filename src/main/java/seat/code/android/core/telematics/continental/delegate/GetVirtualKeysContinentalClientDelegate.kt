/*
 * Sets GettingVirtualKeys, then asks the SDK for the keys within the await block. A throw becomes
 * ErrorGettingVehicleKey. A returned list passes through flatMap, which turns an empty list into a
 * failure, so callers never receive an empty success. Only a non-empty list sets VirtualKeysGot;
 * after either failure the state stays at GettingVirtualKeys.
 */
package seat.code.android.core.telematics.continental.delegate

import digitalkey.VirtualKey
import logging.Logger
import result.Result
import result.catching
import result.failure
import result.success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import w9.KaasClient

/**
 * Reads the user's virtual keys from the opened session; an empty list fails with NoVirtualKeysFound.
 */
internal class GetVirtualKeysContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: KaasClient,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    suspend fun execute(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> = await {
        Logger.log("CONTINENTAL -> GETTING Virtual Keys")
        setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.GettingVirtualKeys)
        // The explicit type arguments on mapError and flatMap widen the error to the sealed
        // parent, which lets NoVirtualKeysFound sit in the same Result as ErrorGettingVehicleKey.
        catching { kaas.getVirtualKeys().execute() }
            .mapError<ContinentalClientGetVirtualKeysError> { ContinentalClientGetVirtualKeysError.ErrorGettingVehicleKey(it.message ?: it.toString()) }
            .flatMap<List<VirtualKey>> { keys ->
                if (keys.isEmpty()) failure(ContinentalClientGetVirtualKeysError.NoVirtualKeysFound) else success(keys)
            }
            .onSuccess { setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.VirtualKeysGot) }
    }
}
