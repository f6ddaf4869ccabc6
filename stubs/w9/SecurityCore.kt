/*
 * Stand-in for the key SDK's native security core (a device's secure element, not rebuilt): holds the online and
 * offline key pairs (plain java.security EC pairs) and hands out their public keys for the session request token.
 * Its TLS session with the connected car (one for the device, as the native core is one) is a plain relay: each
 * record goes to the stand-in car as it is, and the car's status packet comes back on [observeStatus]. The TLS
 * handshake and the signature checks are not run here.
 */
package w9

import app.security.ChallengeBytes
import app.security.SecurityController
import app.security.TokenService
import blecar.StandInCar
import digitalkey.Command
import do_.g_2
import do_.w_2
import entity.Item
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.concurrent.ConcurrentLinkedQueue

class SecurityCore : SecurityController {
    private var online: KeyPair? = null
    private var offline: KeyPair? = null

    override fun fetchChallenge(shouldGenerateKeys: Boolean): w_2<SecurityController.FingerprintResult> = w_2.C {
        if (shouldGenerateKeys || online == null) {
            online = generate()
            offline = generate()
        }
        SecurityController.FingerprintResult.SUCCESSFUL
    }

    override fun getAuthToken(reAuth: Boolean): w_2<String> = w_2.C {
        val pair = (if (reAuth) online else offline) ?: throw IllegalStateException("Keystore not initialized")
        Base64.getEncoder().encodeToString(pair.public.encoded)
    }

    override fun reset() = release()

    override fun release() {
        online = null
        offline = null
    }

    // The TLS session opens with the key's car while that car holds a connection from the key, or the phone's BLE link
    // (the key then connects over it); no handshake is run.
    override fun authenticate(tokenService: TokenService, item: Item, securityTokenCacheEnabled: Boolean): w_2<SecurityController.TlsResult> =
        w_2.C {
            val vin = item.vin
            val car = vin?.let { StandInCar.inReach(it) }
            if (vin != null && car != null && (car.connectedKey == item.code || car.linked && StandInCar.connect(vin, item.code))) {
                openTls(vin, item.code)
                SecurityController.TlsResult.SUCCESSFUL
            } else SecurityController.TlsResult.INVALID_KEY
        }

    // ---- Car commands (the key SDK's car operations): the TLS session that the SDK's connect opened with the car (VIN
    // and key id). A record's first byte is the command; the car answers with it and the status word 00 90 when it was
    // done, 69 85 when not. A packet sent before anyone observes waits for the next observer. ----
    fun openTls(vin: String, keyId: String) {
        peer = vin to keyId
    }

    fun closeTls() {
        peer = null
    }

    override fun processTlsData(tlsToken: ByteArray): w_2<SecurityController.SessionResult> = w_2.C {
        val car = peer
        val command = Command.values().firstOrNull { it.value == tlsToken[0] }
        val done = car != null && command != null && StandInCar.command(car.first, car.second, command == Command.LOCK)
        val packet = ChallengeBytes(if (done) byteArrayOf(tlsToken[0], 0x00, 0x90.toByte()) else byteArrayOf(tlsToken[0], 0x69, 0x85.toByte()))
        if (statuses.hasSubscribers()) statuses.onNext(packet) else unread.add(packet)
        if (car == null) SecurityController.SessionResult.TLS_SESSION_CLOSED else SecurityController.SessionResult.SUCCESSFUL
    }

    override fun observeStatus(): g_2<ChallengeBytes> =
        g_2.of(Flowable.defer { Flowable.fromIterable(generateSequence { unread.poll() }.toList()).concatWith(statuses) })
    // ---- End of car commands. ----

    override fun verifySignature(challengeGuid: ByteArray, authKey: ByteArray, timeNonce: ByteArray): w_2<Boolean> =
        w_2.v(UnsupportedOperationException(NOT_HERE))


    private fun generate() = KeyPairGenerator.getInstance("EC").generateKeyPair()

    private companion object {
        @Volatile var peer: Pair<String, String>? = null
        val statuses: PublishProcessor<ChallengeBytes> = PublishProcessor.create()
        val unread = ConcurrentLinkedQueue<ChallengeBytes>()
        const val NOT_HERE = "The TLS exchange with the car is not part of this stand-in"
    }
}
