/*
 * Stand-in for the KaaS key SDK's entry points (`Kaas`, `KaasClient`; the SDK's own facade is not in this tree): its
 * init builds the SDK's own component (`app.di3.DaggerAppComponent` over `di2.ProvidersModule`) and takes the SDK's
 * operations from it as its injection target. It builds the session request token through the SDK's own
 * GetSessionTokenRequest (over the security controller and [SecurityCore], the stand-in for the native security core),
 * opens the session through the SDK's own OpenSession, lists the keys from the SDK's key repository and creates,
 * renames and revokes them through the SDK's own operations, and scans for, connects to and disconnects from the
 * selected key's car through the SDK's own ScanVehicleOperation, ConnectVehicle and DisconnectVehicleOperation (the
 * car is reached under its module's address, which the key backend gives with each key; the connection's
 * authentication opens [SecurityCore]'s session with the car), and sends commands through the SDK's own SendCommand.
 * Its configuration names the radio that the component's device manager uses: the stand-in radio.
 */
package w9

import android.app.Application
import blecar.StandInRadio
import com.polidea.rxandroidble2.RxBleClient
import da.Session
import da.SessionState
import da.SessionTokenRequest
import da.VehicleVisibility
import digitalkey.Command
import digitalkey.VirtualKey
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.prefs.KaasPrefs
import app.prefs.SecurePrefs
import app.converter.ResponseConverter
import app.data.CreateKeyParams
import app.data.KeyReference
import app.data.KeySelection
import app.data.UpdateKeyParams
import app.keys.ConnectVehicle
import app.keys.OpenSession
import app.keys.ScanVehicleOperation
import app.keys.SendCommand
import status.ResponseStatus
import app.repository3.RepositoryFactory
import app.repository3.VirtualKeyApi
import domain.RevokeParams
import domain.RevokeResult
import domain.ScanResult
import app.repository3.LogLevel
import app.repository3.CertificatePinner
import app.di3.DaggerAppComponent
import core.ProviderHolder
import di2.ProvidersModule
import injection.InjectionTarget
import app.repository3.ResultCode
import com.solraria.kaas.core.repository.net.RestApi
import timber.log.Timber
import app.repository3.RtcSyncApi
import app.sync.RtcSyncServiceFactory
import app.vkey.RtcSyncService

/** One SDK call: run it and wait ([execute]) or take it as a Single ([toCall]). */
class KaasCall<T>(private val single: Single<T>) {
    fun execute(): T = single.blockingGet()

    fun toCall(): Single<T> = single
}

interface KaasClient {
    fun isSessionOpened(): Boolean

    fun getVirtualKeys(): KaasCall<List<VirtualKey>>

    fun selectVirtualKey(virtualKey: VirtualKey): KaasCall<VirtualKey>

    fun scan(timeoutInSeconds: Int): KaasCall<VehicleVisibility>

    fun connect(): KaasCall<Boolean>

    fun disconnect(): KaasCall<Boolean>

    fun sendCommand(command: Command): KaasCall<Boolean>

    fun closeSession(): KaasCall<Boolean>
}

class Kaas : InjectionTarget(), KaasClient {

    class Config(val application: Application) {
        internal var runOnSimulator = false
        var debugMode = false
            internal set

        fun allowRunOnSimulator() = apply { runOnSimulator = true }

        fun allowDebugMode() = apply { debugMode = true }

        fun withDefaultOptions() = this

        /**
         * The phone's BLE radio that the SDK's device manager scans and connects through: this stand-in's is the
         * stand-in radio, which reaches the parked cars of [blecar.StandInCar] (the SDK itself uses the phone's own client).
         */
        var radio: RxBleClient? = StandInRadio()
            internal set

        fun withRadio(radio: RxBleClient) = apply { this.radio = radio }

        fun withLogger(tree: Timber.Tree) = apply { if (Timber.forest().none { it.javaClass == tree.javaClass }) Timber.plant(tree) }
    }

    private var config: Config? = null
    private var restApi: RestApi? = null
    /**
     * Ends the key's connection to its car, which the SDK's connect operation holds while it is observed: the
     * observation is left, and a connect that still waits for the car fails.
     */
    private val release = PublishProcessor.create<Unit>().toSerialized()
    private val securityCore = SecurityCore()
    private var virtualKeys: VirtualKeyApi? = null
    private val converter = ResponseConverter()

    /**
     * Builds the SDK's component over the app's configuration and takes its operations (this facade is the
     * component's injection target).
     */
    fun init(configuration: Config) {
        config = configuration
        val application = configuration.application
        // The SDK's repositories are set up once a process, over the first application's storage; an application of
        // its own (each test's) gets them again over its storage, so the session's credentials stay in it.
        if (repositoriesApplication.let { it != null && it !== application }) {
            ProviderHolder.init(application, LogLevel.NONE, 0, emptyArray(), TIMEOUT_MILLIS, CertificatePinner.Builder().build())
            ProviderHolder.get().register(RepositoryFactory.INSTANCE)
        }
        repositoriesApplication = application
        val component = DaggerAppComponent.builder().providersModule(ProvidersModule(configuration)).build()
        component.inject(this)
        val api = component.restApi.also { restApi = it }
        // The SDK's key repository over its REST client and key cache, as the component's operations have it.
        virtualKeys = component.virtualKeyApi
        // A session opened in an earlier run goes on with the backend and credentials it stored.
        if (isSessionOpened()) {
            api.setAuthentication(securePrefs!!.getSecureString(SecurePrefs.SecureKey.API_KEY, null), securePrefs!!.getSecureString(SecurePrefs.SecureKey.SECRET_KEY, null))
            api.baseUrl(kaasPrefs!!.getValue(KaasPrefs.PrefKey.BASE_URL, null))
        }
    }

    override fun isSessionOpened() = kaasPrefs?.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN) == true

    /** The SDK's own GetSessionTokenRequest over the security core's keys; push is not configured for the SDK. */
    fun createSessionRequestToken(): Single<SessionTokenRequest> = Single.fromCallable {
        config ?: throw IllegalStateException("KAAS#init() first")
        sessionTokenRequest!!.execute(true).blockingGet() as SessionTokenRequest
    }

    /**
     * Runs the SDK's own [OpenSession]: the answer is `1$<base64 JSON>` whose clearTextMessage names the key backend
     * and its credentials; an open session is kept as it is.
     */
    fun openSession(sessionToken: Session): Single<SessionState> = Single.fromCallable {
        val operation = openSession ?: throw IllegalStateException("KAAS#init() first")
        when (operation.execute(OpenSession.Params.of(sessionToken.token)).blockingGet()) {
            ResultCode.SUCCESSFUL -> SessionState.SUCCESSFUL
            ResultCode.INVALID_SESSION_RESPONSE_TOKEN -> SessionState.INVALID_SESSION_RESPONSE_TOKEN
            else -> SessionState.UNKNOWN_ERROR
        }
    }

    override fun closeSession() = KaasCall(Single.fromCallable {
        endConnection()
        virtualKeys?.reset()
        isSessionOpened().also {
            kaasPrefs?.clear()
            securePrefs?.clear()
        }
    })

    /** The holder's keys as the SDK's key repository gives them: from the key backend, else from its key cache. */
    override fun getVirtualKeys() = KaasCall(Single.defer {
        if (!isSessionOpened()) throw IllegalStateException("SDK session is closed, call KAAS#openSession() first")
        virtualKeys!!.getVirtualKeys().firstOrError()
    }.map { items -> items.map { converter.convert(it).toVirtualKey() } })

    /** Shares one of the holder's keys: a new key for the same car (the SDK's CreateVirtualKey). */
    fun createVirtualKey(fromKeyId: String) = KaasCall(Single.fromCallable {
        (createVirtualKey!!.execute(CreateKeyParams(fromKeyId, null, null, null, null, null, null)).blockingGet() as KeyReference).toVirtualKey()
    })

    fun updateVirtualKey(keyId: String, nickname: String) = KaasCall(Single.fromCallable {
        (updateVirtualKey!!.execute(UpdateKeyParams(keyId, null, nickname, null, null, null, null, null)).blockingGet() as KeyReference).toVirtualKey()
    })

    /** The SDK's RTC sync service over the session's REST client, as the SDK's component hands it to its time synchronizer. */
    fun rtcSyncApi(): RtcSyncApi = RtcSyncService(RtcSyncServiceFactory(restApi ?: throw IllegalStateException("KAAS#init() first")))

    fun revokeVirtualKey(keyId: String) = KaasCall(Single.fromCallable {
        revokeVirtualKey!!.execute(RevokeParams(keyId)).blockingGet() == RevokeResult.OK
    })

    private fun KeyReference.toVirtualKey() = VirtualKey(id, vin, label, isActive)

    /** The SDK's own SelectVirtualKey: the key must be one of the holder's, with its car's module name and device id. */
    override fun selectVirtualKey(virtualKey: VirtualKey) = KaasCall(Single.fromCallable {
        (selectVirtualKeyOperation!!.execute(KeySelection(null, virtualKey.id)).blockingGet() as KeyReference).toVirtualKey()
    })

    /** The SDK's own scan for the selected key's car, until it is seen or [timeoutInSeconds] have passed. */
    override fun scan(timeoutInSeconds: Int) = KaasCall(Single.fromCallable {
        val operation = scanVehicle ?: throw IllegalStateException("KAAS#init() first")
        val seen = operation.execute(ScanVehicleOperation.ScanParams.of(timeoutInSeconds.toLong(), TimeUnit.SECONDS)).blockingGet()
        if (seen == ScanResult.VISIBLE) VehicleVisibility.VISIBLE else VehicleVisibility.NOT_VISIBLE
    })

    private companion object {
        /** The application that the SDK's repositories were last set up for. */
        var repositoriesApplication: Application? = null
        const val TIMEOUT_MILLIS = 10_000L
        const val COMMAND_TIMEOUT_SECONDS = 10
        const val CONNECT_TIMEOUT_SECONDS = 30L
    }

    /**
     * The SDK's own connect to the selected key's car: its first result, or its error (e.g. the car not found in time);
     * the connection lasts until [disconnect] or [closeSession].
     */
    override fun connect() = KaasCall(Single.defer {
        val operation = connectVehicle ?: throw IllegalStateException("KAAS#init() first")
        val params = ConnectVehicle.Params.Builder().timeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS).build()
        // An earlier connection is left first (the operation holds one at a time).
        release.onNext(Unit)
        @Suppress("UNCHECKED_CAST")
        val results = (operation.executeRx(params).observe() as Flowable<ResultCode>).takeUntil(release).replay(1)
        results.connect()
        results.firstElement().switchIfEmpty(Single.error(IOException("The connection was left before the car was connected")))
    }.map { if (it != ResultCode.SUCCESSFUL) throw IOException("The car was not connected ($it)") else true })

    /** The SDK's own disconnect of the selected key's car; the connection is released either way. */
    override fun disconnect() = KaasCall(Single.fromCallable {
        try {
            disconnectVehicle!!.execute(null).blockingGet() as Boolean
        } finally {
            endConnection()
        }
    })

    /** Releases the key's connection (the SDK's connect closes the car's link with it) and the car session over it. */
    private fun endConnection() {
        release.onNext(Unit)
        securityCore.closeTls()
    }

    /** The SDK's own SendCommand to the selected key's car; anything but the car's success is an error. */
    override fun sendCommand(command: Command) = KaasCall(Single.fromCallable {
        val status = sendCommand!!.execute(SendCommand.Params.of(command, COMMAND_TIMEOUT_SECONDS)).blockingGet()
        if (status != ResponseStatus.SUCCESSFUL) throw IOException("The car did not carry out $command ($status)")
        true
    })

    // ---- Vehicle data (wave9-b) ----
    /**
     * The connected car's trouble codes through the SDK's own ReadVehicleData: the records of the codes of [filter],
     * else those of every code that the car lists.
     */
    fun readVehicleData(filter: dtc.DtcFilter? = null) = KaasCall(Single.fromCallable {
        val operation: task.Task<*, *> = (readVehicleData ?: throw IllegalStateException("KAAS#init() first")).execute(app.keys.ReadVehicleData.Params.of(filter))
        operation.blockingGet() as dtc.DtcMap
    })

    /** Every code that the connected car lists, with its records, through the SDK's own DiscoverVehicleData. */
    fun discoverVehicleData() = KaasCall(Single.fromCallable {
        val operation: task.Task<*, *> = (discoverVehicleData ?: throw IllegalStateException("KAAS#init() first")).execute(null)
        operation.blockingGet() as dtc.DtcMap
    })
    // ---- End of vehicle data. ----
}
