/*
 * Closes the SDK session within the await block and maps a throw to CloseSessionError with its
 * message or toString. A success sets the shared state back to WarmUp, the repository's starting
 * value. A failure leaves the state unchanged. Nothing is logged, and no intermediate state is set
 * before the call.
 */
package seat.code.android.core.telematics.continental.delegate

import result.Result
import result.catching
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import w9.KaasClient

/** Closes the SDK session; the client starts over from WarmUp. */
internal class FinalizeContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: KaasClient,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    suspend fun execute(): Result<ContinentalClientFinalizeError, Unit> = await {
        catching { kaas.closeSession().execute() }
            .map { }
            .mapError { ContinentalClientFinalizeError.CloseSessionError(it.message ?: it.toString()) }
            .onSuccess { setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.WarmUp) }
    }
}
