/*
 * Calls the SDK's disconnect within the await block and drops its value to Unit. A throw becomes
 * ErrorDisconnectingFromVehicle with the message or, failing that, its toString. Only a success
 * changes the shared state, to Disconnected. Unlike connecting, no step is set before the call,
 * and a failure leaves the state as it was.
 */
package seat.code.android.core.telematics.continental.delegate

import logging.Logger
import result.Result
import result.catching
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import w9.KaasClient

internal class DisconnectContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: KaasClient,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    suspend fun execute(): Result<ContinentalClientDisconnectError, Unit> = await {
        Logger.log("CONTINENTAL -> DISCONNECTING from Vehicle")
        catching { kaas.disconnect().execute() }
            .map { }
            .mapError { ContinentalClientDisconnectError.ErrorDisconnectingFromVehicle(it.message ?: it.toString()) }
            .onSuccess { setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Disconnected) }
    }
}
