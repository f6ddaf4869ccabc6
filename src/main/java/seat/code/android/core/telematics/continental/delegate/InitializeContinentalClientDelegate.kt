/*
 * Brings the Kaas client from configuration to an open session, as one chain of Result steps run
 * by execute. A config built from the Application is passed to kaas.init, and the chain then
 * checks that no session is open. It asks kaas for a session request token, exchanges it through
 * RequestSessionTokenUseCase, opens the resulting Session and accepts only
 * SessionState.SUCCESSFUL. Each step maps its failure to its own ContinentalClientInitializeError
 * case. The class also forwards every ContinentalClient member to the wrapped client.
 */
package seat.code.android.core.telematics.continental.delegate

import android.app.Application
import com.solraria.kaas.logging.DebugTree
import da.Session
import da.SessionState
import da.SessionTokenRequest
import result.Result
import result.catching
import result.failure
import result.success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.RequestSessionTokenUseCase
import seat.code.android.core.telematics.continental.extension.await
import w9.Kaas

/**
 * All ContinentalClient calls go straight to continentalClient, while kaas is the object the
 * initialization steps act on.
 */
class InitializeContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
    internal val requestSessionTokenUseCase: RequestSessionTokenUseCase,
    private val application: Application,
) : ContinentalClient by continentalClient {

    // Each step runs only when the previous one succeeded; the first failure is returned.
    suspend fun execute(): Result<ContinentalClientInitializeError, Unit> =
        initializeConfiguration(application)
            .flatMap { configuration -> initializeClient(configuration) }
            .flatMap { verifyIfSessionIsAlreadyOpened() }
            .flatMap { createSessionRequestToken() }
            .flatMap { sessionTokenRequest -> requestSessionToken(sessionTokenRequest) }
            .flatMap { session -> openSession(session) }
            .flatMap { status -> verifySessionStatus(status) }

    /**
     * Returns the receiver unchanged when debugModeEnabled is false, so the builder chain stays
     * fluent either way.
     */
    private fun Kaas.Config.allowDebugModeInDebugBuilds(): Kaas.Config =
        if (configuration.debugModeEnabled) this.allowDebugMode() else this

    private fun initializeConfiguration(
        application: Application,
    ): Result<ContinentalClientInitializeError, Kaas.Config> = catching {
        Kaas.Config(application)
            .allowRunOnSimulator()
            .allowDebugModeInDebugBuilds()
            .withDefaultOptions()
            .withLogger(DebugTree())
    }.mapError { ContinentalClientInitializeError.InitializeConfigurationError(it) }

    private fun initializeClient(
        configuration: Kaas.Config,
    ): Result<ContinentalClientInitializeError, Unit> = catching {
        // kaas.init runs before the open-session check, so a repeated execute re-initializes the
        // client and then stops with ClientAlreadyInitializedError.
        kaas.init(configuration)
    }.mapError { ContinentalClientInitializeError.InitializeClientError(it) }

    private fun verifyIfSessionIsAlreadyOpened(): Result<ContinentalClientInitializeError, Unit> =
        if (!kaas.isSessionOpened()) success(Unit)
        else failure(ContinentalClientInitializeError.ClientAlreadyInitializedError)

    private suspend fun createSessionRequestToken(): Result<ContinentalClientInitializeError, SessionTokenRequest> = await {
        catching {
            // blockingGet holds the current thread until the token request completes, and a caught
            // error becomes CreatingSessionTokenError with its cause.
            kaas.createSessionRequestToken().blockingGet()
        }.mapError { ContinentalClientInitializeError.CreatingSessionTokenError(it) }
    }

    private suspend fun requestSessionToken(
        request: SessionTokenRequest,
    ): Result<ContinentalClientInitializeError, Session> = await {
        requestSessionTokenUseCase.execute(token = request.getToken())
            .map { Session.fromToken(it) }
            .mapError { ContinentalClientInitializeError.RequestingSessionTokenError }
    }

    private suspend fun openSession(session: Session): Result<ContinentalClientInitializeError, SessionState> = await {
        catching {
            kaas.openSession(session).blockingGet()
        }.mapError { ContinentalClientInitializeError.OpenSessionError(it) }
    }

    private fun verifySessionStatus(session: SessionState): Result<ContinentalClientInitializeError, Unit> =
        when (session) {
            SessionState.SUCCESSFUL -> success(Unit)
            else -> failure(ContinentalClientInitializeError.NonValidSessionError)
        }
}
