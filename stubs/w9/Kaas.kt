/*
 * Stand-in for the KaaS key SDK's entry points (`Kaas`, `KaasClient`; the SDK's own facade is not in this tree): it
 * makes the session request token (the native security core's key pair is a plain java.security pair here), opens the
 * session from the backend's answer, reads the user's virtual keys from the key backend over HTTP, and reaches the
 * stand-in car ([blecar.StandInCar]) for scan, connection and commands.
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
import okhttp3.OkHttpClient
import okhttp3.Request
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

    private class OpenedSession(val baseUrl: String, val apiKey: String)

    private val http = OkHttpClient()
    private var config: Config? = null
    @Volatile private var session: OpenedSession? = null
    @Volatile private var selected: VirtualKey? = null

    fun init(configuration: Config) {
        config = configuration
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
        session = OpenedSession(clear.getString("url"), clear.getString("apiKey"))
        SessionState.SUCCESSFUL
    }

    override fun closeSession() = KaasCall(Single.fromCallable {
        selected?.let { StandInCar.disconnect(it.vin) }
        selected = null
        (session != null).also { session = null }
    })

    override fun getVirtualKeys() = KaasCall(Single.fromCallable {
        val opened = session ?: throw IllegalStateException("SDK session is closed, call KAAS#openSession() first")
        val request = Request.Builder().url(opened.baseUrl + "mobilevkapi/1/virtualkeys").header("x-kaas-apikey", opened.apiKey).build()
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Key backend answered ${response.code}")
            val keys = JSONObject(response.body!!.string()).getJSONArray("virtualKeys")
            (0 until keys.length()).map { keys.getJSONObject(it) }.map {
                VirtualKey(it.getString("code"), it.getString("vin"), it.optString("label").ifEmpty { null }, it.optBoolean("active", true))
            }
        }
    })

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
