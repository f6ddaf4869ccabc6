/*
 * Runs the SDK's connect call within the await block and records each step in the shared
 * connection state: Connecting before the call, then Connected or Disconnected after it. A thrown
 * error becomes ErrorConnectingToVehicle, carrying its message or, when that is null, its
 * toString. The SDK's value is dropped, so a success holds Unit.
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

/** Connects to the scanned car with the selected key: Connecting, then Connected, or Disconnected on failure. */
internal class ConnectContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: KaasClient,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    suspend fun execute(): Result<ContinentalClientConnectError, Unit> = await {
        Logger.log("CONTINENTAL -> CONNECTING to Vehicle")
        // This is set before the call, so collectors see Connecting for as long as kaas.connect
        // runs.
        setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Connecting)
        catching { kaas.connect().execute() }
            .map { }
            .mapError { ContinentalClientConnectError.ErrorConnectingToVehicle(it.message ?: it.toString()) }
            .onSuccess { setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Connected) }
            .onFailure { setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Disconnected) }
    }
}
