/*
 * Builds the Kodein container for the telematics client from three values that the prepare
 * extensions store in Prepared. Those three bindings are providers, so each lookup reads Prepared
 * afresh and throws while its value is still null. The delegates are providers too, rebuilt on
 * every lookup from the latest stored values. Kaas and the connection state repository are
 * singletons, so every delegate works with one SDK object and one state flow. The prepare
 * functions always succeed; isClientReady is what checks that all three are set.
 */
package seat.code.android.core.telematics.continental.di

import android.app.Application
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import result.Result
import result.failure
import result.success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.delegate.ConnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.DisconnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.FinalizeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.GetVirtualKeysContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.InitializeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ScanContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SelectVirtualKeyContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SendContinentalClientCommandDelegate
import seat.code.android.core.telematics.continental.domain.RequestSessionTokenUseCase
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import w9.Kaas
import w9.KaasClient

/** What initialize registers before the client's parts are first read. */
private object Prepared {
    @Volatile var application: Application? = null
    @Volatile var client: ContinentalClient? = null
    @Volatile var configuration: ContinentalClientConfiguration? = null
}

/**
 * Turns a missing registration into an IllegalStateException at lookup time. For example,
 * resolving ConnectContinentalClientDelegate before prepareContinentalClientForInjection has run
 * throws, because building it needs the ContinentalClient.
 */
private fun <T : Any> prepared(value: T?): T = value ?: throw IllegalStateException("Telematic client not initialized.")

/**
 * The client's own container: the SDK and the connection state, one each for the process, and one delegate per
 * operation, made for the client that reads it with what initialize registered last.
 */
internal val clientComponent: DI = DI {
    bind<Application>() with provider { prepared(Prepared.application) }
    bind<ContinentalClient>() with provider { prepared(Prepared.client) }
    bind<ContinentalClientConfiguration>() with provider { prepared(Prepared.configuration) }
    // A single Kaas for the process; the KaasClient binding below hands out that same object, so
    // every delegate calls the same SDK instance.
    bind<Kaas>() with singleton { Kaas() }
    bind<KaasClient>() with provider { instance<Kaas>() }
    // A singleton, so every lookup yields the same repository and the same state flow for the
    // process.
    bind<ContinentalClientConnectionStateRepository>() with singleton { ContinentalClientConnectionStateRepository() }
    bind<SetContinentalClientStateUseCase>() with provider { SetContinentalClientStateUseCase(instance()) }
    // The configuration is read each time this provider runs, so the use case gets the retrofit of
    // the latest stored configuration and throws, like the others, before any is stored.
    bind<RequestSessionTokenUseCase>() with provider { RequestSessionTokenUseCase(instance<ContinentalClientConfiguration>().retrofit) }
    bind<InitializeContinentalClientDelegate>() with provider {
        InitializeContinentalClientDelegate(instance(), instance(), instance(), instance())
    }
    bind<FinalizeContinentalClientDelegate>() with provider { FinalizeContinentalClientDelegate(instance(), instance(), instance()) }
    bind<SendContinentalClientCommandDelegate>() with provider { SendContinentalClientCommandDelegate(instance(), instance()) }
    bind<GetVirtualKeysContinentalClientDelegate>() with provider { GetVirtualKeysContinentalClientDelegate(instance(), instance(), instance()) }
    bind<SelectVirtualKeyContinentalClientDelegate>() with provider { SelectVirtualKeyContinentalClientDelegate(instance(), instance(), instance()) }
    bind<ScanContinentalClientDelegate>() with provider { ScanContinentalClientDelegate(instance(), instance(), instance()) }
    bind<ConnectContinentalClientDelegate>() with provider { ConnectContinentalClientDelegate(instance(), instance(), instance()) }
    bind<DisconnectContinentalClientDelegate>() with provider { DisconnectContinentalClientDelegate(instance(), instance(), instance()) }
}

/**
 * Each prepare function stores its receiver and always returns success. A later call replaces the
 * earlier value, and the providers pick it up on their next lookup.
 */
internal fun Application.prepareApplicationForInjection(): Result<ContinentalClientInitializeError, Unit> =
    success(Unit).also { Prepared.application = this }

internal fun ContinentalClient.prepareContinentalClientForInjection(): Result<ContinentalClientInitializeError, Unit> =
    success(Unit).also { Prepared.client = this }

internal fun ContinentalClientConfiguration.prepareContinentalClientConfigurationForInjection(): Result<ContinentalClientInitializeError, Unit> =
    success(Unit).also { Prepared.configuration = this }

/** Ready once initialize has registered the application, the client and its configuration. */
internal fun isClientReady(): Result<ContinentalClientInitializeError, Unit> =
    if (Prepared.application != null && Prepared.client != null && Prepared.configuration != null) success(Unit)
    else failure(ContinentalClientInitializeError.ClientNotPreparedError)
