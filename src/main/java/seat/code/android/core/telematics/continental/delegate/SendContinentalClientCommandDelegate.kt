/*
 * Checks the connection before any SDK call. The connectionStateStream it reads must hold
 * Connected at that moment; otherwise NotConnected is returned at once and the await block is
 * never entered. The command is logged even when it is rejected. A throw from sendCommand becomes
 * ErrorSendingCommand, the SDK's value is dropped to Unit, and no connection state is changed.
 */
package seat.code.android.core.telematics.continental.delegate

import digitalkey.Command
import logging.Logger
import result.Result
import result.catching
import result.failure
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.extension.await
import w9.KaasClient

/** Sends a command over the open connection; without one it fails with NotConnected and nothing is sent. */
internal class SendContinentalClientCommandDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: KaasClient,
) : ContinentalClient by continentalClient {

    suspend fun execute(command: Command): Result<ContinentalClientCommandError, Unit> {
        Logger.log("CONTINENTAL -> SENDING $command")
        if (connectionStateStream.value != ContinentalClientConnectionState.Connected) {
            return failure(ContinentalClientCommandError.NotConnected)
        }
        return await {
            catching { kaas.sendCommand(command).execute() }
                .map { }
                .mapError { ContinentalClientCommandError.ErrorSendingCommand(it.message ?: it.toString()) }
        }
    }
}
