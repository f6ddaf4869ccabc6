/*
 * Stand-in for the KaaS key SDK's entry points (`Kaas`, `KaasClient`; the SDK's own facade is not in this tree and
 * its operations do not compile yet): it makes the session request token (the native security core's key pair is a
 * plain java.security pair here), opens the session from the backend's answer as the SDK's OpenSession does, hands
 * the key operations to the SDK's REST client (RestApiClient) and reaches the stand-in car ([blecar.StandInCar]) for
 * scan, connection and commands.
 */
package w9

import android.app.Application
import android.os.Build
import blecar.StandInCar
import da.Session
import da.SessionState
import da.SessionTokenRequest
import da.VehicleVisibility
import digitalkey.Command
import digitalkey.VirtualKey
import io.reactivex.Single
import java.io.IOException
import java.security.KeyPairGenerator
import java.util.Base64
import app.repository3.LogLevel
import app.rtc.EcuMessageMapper
import app.rtc.RtcSyncPayload
import app.rtc.VirtualKeyMapper
import com.solraria.kaas.core.repository.net.RestApi
import com.solraria.kaas.core.repository.net.RestApiClient
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest
import config.CertificatePinningConfig
import mapping.BookmarkMapper
import model.VehicleInfo
import org.json.JSONObject
import timber.log.Timber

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

class Kaas : KaasClient {

    class Config(val application: Application) {
        internal var runOnSimulator = false
        internal var debugMode = false

        fun allowRunOnSimulator() = apply { runOnSimulator = true }

        fun allowDebugMode() = apply { debugMode = true }

        fun withDefaultOptions() = this

        fun withLogger(tree: Timber.Tree) = apply { if (Timber.forest().none { it.javaClass == tree.javaClass }) Timber.plant(tree) }
    }

    private var config: Config? = null
    private var restApi: RestApi? = null
    @Volatile private var session: String? = null
    @Volatile private var selected: VirtualKey? = null

    fun init(configuration: Config) {
        config = configuration
        if (restApi == null) {
            restApi = RestApiClient(
                VirtualKeyMapper(), EcuMessageMapper(), RtcSyncPayload(EcuMessageMapper(), BookmarkMapper()), TIMEOUT_MILLIS, 0,
                emptyList(), LogLevel.NONE, CertificatePinningConfig(null), configuration.application,
            )
        }
    }

    private fun api(): RestApi {
        if (session == null) throw IllegalStateException("SDK session is closed, call KAAS#openSession() first")
        return restApi!!
    }

    override fun isSessionOpened() = session != null

    fun createSessionRequestToken(): Single<SessionTokenRequest> = Single.fromCallable {
        val configuration = config ?: throw IllegalStateException("KAAS#init() first")
        fun publicKey() = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("EC").generateKeyPair().public.encoded)
        val json = JSONObject()
            .put("version", 1)
            .put("sdkVersion", "1.3.5")
            .put("runOnSimulator", configuration.runOnSimulator)
            .put("phoneOS", "Android")
            .put("phoneOSVersion", Build.VERSION.RELEASE)
            .put("phoneModel", Build.MODEL)
            .put("phoneBrand", Build.BRAND)
            .put("offlinePublicKey", publicKey())
            .put("onlinePublicKey", publicKey())
        SessionTokenRequest("1$" + Base64.getEncoder().encodeToString(json.toString().toByteArray()))
    }

    /** The answer is `1$<base64 JSON>`; its clearTextMessage names the key backend and the credentials for it. */
    fun openSession(sessionToken: Session): Single<SessionState> = Single.fromCallable {
        if (session != null) return@fromCallable SessionState.SUCCESSFUL
        val parts = sessionToken.token.split("$")
        if (parts.size != 2 || parts[0] != "1") return@fromCallable SessionState.UNKNOWN_ERROR
        val clear = runCatching { JSONObject(String(Base64.getDecoder().decode(parts[1]))).getJSONObject("clearTextMessage") }
            .getOrNull() ?: return@fromCallable SessionState.INVALID_SESSION_RESPONSE_TOKEN
        val api = restApi ?: throw IllegalStateException("KAAS#init() first")
        // The token names the host without a scheme.
        api.setAuthentication(clear.getString("apiKey"), clear.getString("secretKey"))
        api.baseUrl("https://" + clear.getString("url"))
        session = clear.getString("apiKey")
        SessionState.SUCCESSFUL
    }

    override fun closeSession() = KaasCall(Single.fromCallable {
        selected?.let { StandInCar.disconnect(it.vin) }
        selected = null
        (session != null).also { session = null }
    })

    override fun getVirtualKeys() = KaasCall(Single.defer { api().getVirtualKeys() }.map { keys -> keys.map { it.toVirtualKey() } })

    /** Shares one of the holder's keys: a new key for the same car. */
    fun createVirtualKey(fromKeyId: String) = KaasCall(Single.defer {
        api().createVirtualKey(CreateVirtualKeyJsonRequest.Builder(fromKeyId, null, null, null, null, null, null).build())
    }.map { it.toVirtualKey() })

    fun updateVirtualKey(keyId: String, nickname: String) = KaasCall(Single.defer {
        api().updateVirtualKey(UpdateVirtualKeyJsonRequest.Builder(keyId, nickname, null, null, null, null, null).build())
    }.map { it.toVirtualKey() })

    fun revokeVirtualKey(keyId: String) = KaasCall(Single.defer {
        api().revokeVirtualKey(RevokeVirtualKeyJsonRequest.Builder(keyId).build())
    }.map { it.revoked == true })

    private fun VehicleInfo.toVirtualKey() = VirtualKey(code, vin, label, active ?: true)

    override fun selectVirtualKey(virtualKey: VirtualKey) = KaasCall(Single.fromCallable {
        if (session == null) throw IllegalStateException("SDK session is closed, call KAAS#openSession() first")
        virtualKey.also { selected = it }
    })

    /** Listens for the key's car until it is in reach or [timeoutInSeconds] have passed. */
    override fun scan(timeoutInSeconds: Int) = KaasCall(Single.fromCallable {
        val key = selected ?: throw IllegalStateException("No virtual key selected")
        val deadline = System.currentTimeMillis() + timeoutInSeconds * 1000L
        while (StandInCar.inReach(key.vin) == null && System.currentTimeMillis() < deadline) Thread.sleep(SCAN_INTERVAL_MILLIS)
        if (StandInCar.inReach(key.vin) != null) VehicleVisibility.VISIBLE else VehicleVisibility.NOT_VISIBLE
    })

    private companion object {
        const val SCAN_INTERVAL_MILLIS = 100L
        const val TIMEOUT_MILLIS = 10_000L
    }

    override fun connect() = KaasCall(Single.fromCallable {
        val key = selected ?: throw IllegalStateException("No virtual key selected")
        if (!StandInCar.connect(key.vin, key.id)) throw IOException("Connection to ${key.vin} timed out")
        true
    })

    override fun disconnect() = KaasCall(Single.fromCallable {
        selected?.let { StandInCar.disconnect(it.vin) }
        true
    })

    override fun sendCommand(command: Command) = KaasCall(Single.fromCallable {
        val key = selected ?: throw IllegalStateException("No virtual key selected")
        if (!StandInCar.command(key.vin, key.id, command == Command.LOCK)) throw IOException("The car is not connected")
        true
    })
}
