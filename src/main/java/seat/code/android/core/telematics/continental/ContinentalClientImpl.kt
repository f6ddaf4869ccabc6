/*
 * Implements the client by handing each operation to a delegate object taken from the Kodein
 * container clientComponent. initialize must come first: it prepares the application, this client
 * and the configuration for injection, then runs the initialize delegate. finish, lock and unlock
 * check isClientReady first and turn its failure into their own error type. scan, getVirtualKeys,
 * selectVirtualKey, connect and disconnect go straight to their delegates with no such check.
 * connectionStateStream exposes the repository's state flow.
 */
package seat.code.android.core.telematics.continental

import android.app.Application
import digitalkey.Command
import digitalkey.VirtualKey
import kotlinx.coroutines.flow.StateFlow
import org.kodein.di.instance
import result.Result
import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.delegate.ConnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.delegate.DisconnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.FinalizeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.GetVirtualKeysContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.InitializeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ScanContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SelectVirtualKeyContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SendContinentalClientCommandDelegate
import seat.code.android.core.telematics.continental.di.clientComponent
import seat.code.android.core.telematics.continental.di.isClientReady
import seat.code.android.core.telematics.continental.di.prepareApplicationForInjection
import seat.code.android.core.telematics.continental.di.prepareContinentalClientConfigurationForInjection
import seat.code.android.core.telematics.continental.di.prepareContinentalClientForInjection
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/**
 * Implementation of the [ContinentalClient] interface.
 *
 * @param application The application instance.
 */
internal class ContinentalClientImpl(
    private val application: Application,
) : ContinentalClient {

    /**
     * Each property delegated with by clientComponent.instance() is resolved lazily by Kodein on
     * its first read, not when this object is built.
     */
    private val repository by clientComponent.instance<ContinentalClientConnectionStateRepository>()

    private val initializeContinentalClientDelegate by clientComponent.instance<InitializeContinentalClientDelegate>()

    private val finalizeContinentalClientDelegate by clientComponent.instance<FinalizeContinentalClientDelegate>()

    private val sendContinentalClientCommandDelegate by clientComponent.instance<SendContinentalClientCommandDelegate>()

    private val getVirtualKeysContinentalClientDelegate by clientComponent.instance<GetVirtualKeysContinentalClientDelegate>(
    )

    private val selectVirtualKeyContinentalClientDelegate by clientComponent.instance<SelectVirtualKeyContinentalClientDelegate>(
    )

    private val scanContinentalClientDelegate by clientComponent.instance<ScanContinentalClientDelegate>()

    private val connectContinentalClientDelegate by clientComponent.instance<ConnectContinentalClientDelegate>()

    private val disconnectContinentalClientDelegate by clientComponent.instance<DisconnectContinentalClientDelegate>()

    /**
     * The steps run in order as a flatMap chain: the application, this client and the
     * configuration are set up for injection. Only then is the initialize delegate read and
     * executed. That read sits inside the last lambda, so its lazy lookup comes after the three
     * preparation steps.
     */
    override suspend fun initialize(configuration: ContinentalClientConfiguration): Result<ContinentalClientInitializeError, Unit> =
        application.prepareApplicationForInjection()
            .flatMap { this.prepareContinentalClientForInjection() }
            .flatMap { configuration.prepareContinentalClientConfigurationForInjection() }
            .flatMap { this.initializeContinentalClientDelegate.execute() }

    /**
     * Unlike scan or connect, finish first checks isClientReady, so a client that was never
     * initialized gets an error without the finalize delegate being touched.
     */
    override suspend fun finish(): Result<ContinentalClientFinalizeError, Unit> =
        isClientReady()
            .mapError<ContinentalClientFinalizeError> {
                // The underlying readiness error is dropped; callers get only this fixed message
                // wrapped in CloseSessionError.
                ContinentalClientFinalizeError.CloseSessionError(
                    "Telematic client not initialized."
                )
            }
            .flatMap { this.finalizeContinentalClientDelegate.execute() }

    /**
     * There is no isClientReady check here; the delegate's result is returned unchanged.
     */
    override suspend fun scan(): Result<ContinentalClientScanError, Unit> =
        this.scanContinentalClientDelegate.execute()

    /**
     * This passes straight through to the delegate with no readiness check. An empty list is
     * returned as is.
     */
    override suspend fun getVirtualKeys(): Result<ContinentalClientGetVirtualKeysError, List<VirtualKey>> =
        this.getVirtualKeysContinentalClientDelegate.execute()

    /**
     * The VirtualKey in the success value comes from the delegate, not from the argument.
     */
    override suspend fun selectVirtualKey(virtualKey: VirtualKey): Result<ContinentalClientSelectVirtualKeyError, VirtualKey> =
        this.selectVirtualKeyContinentalClientDelegate.execute(virtualKey)

    /**
     * Connect does no readiness check of its own; any precondition lives in the delegate.
     */
    override suspend fun connect(): Result<ContinentalClientConnectError, Unit> =
        this.connectContinentalClientDelegate.execute()

    /**
     * Like connect, this forwards directly; the delegate's error type is returned as is.
     */
    override suspend fun disconnect(): Result<ContinentalClientDisconnectError, Unit> =
        this.disconnectContinentalClientDelegate.execute()

    override val configuration: ContinentalClientConfiguration
        get() {
            // Resolved on every access, so the latest injected configuration is returned
            val configuration by clientComponent.instance<ContinentalClientConfiguration>()
            return configuration
        }

    /**
     * The first access resolves the repository from clientComponent. Being a StateFlow, it always
     * holds a current value that a new collector receives first.
     */
    override val connectionStateStream: StateFlow<ContinentalClientConnectionState>
        get() = this.repository.stateFlow

    /**
     * Lock uses the same private command path as unlock, so both share the readiness check and the
     * NotConnected mapping.
     */
    override suspend fun lock(): Result<ContinentalClientCommandError, Unit> =
        command(Command.LOCK)

    /**
     * Unlock sends one combined command that also disables the immobilizer, rather than two
     * separate commands.
     */
    override suspend fun unlock(): Result<ContinentalClientCommandError, Unit> =
        command(Command.UNLOCK_AND_DISABLE_IMMOBILIZER)

    /** A client that is not ready answers NotConnected before the command delegate is read, as [finish] does. */
    private suspend fun command(command: Command): Result<ContinentalClientCommandError, Unit> =
        isClientReady().mapError<ContinentalClientCommandError> { ContinentalClientCommandError.NotConnected }
            .flatMap { this.sendContinentalClientCommandDelegate.execute(command) }
}
