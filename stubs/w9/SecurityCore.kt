/*
 * Stand-in for the key SDK's native security core (a device's secure element, not rebuilt): holds the online and
 * offline key pairs (plain java.security EC pairs) and hands out their public keys for the session request token.
 * The TLS exchange with the car and the signature checks are not run here.
 */
package w9

import app.security.ChallengeBytes
import app.security.SecurityController
import app.security.TokenService
import do_.g_2
import do_.w_2
import entity.Item
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64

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

    override fun authenticate(tokenService: TokenService, item: Item, securityTokenCacheEnabled: Boolean): w_2<SecurityController.TlsResult> =
        w_2.v(UnsupportedOperationException(NOT_HERE))

    override fun processTlsData(tlsToken: ByteArray): w_2<SecurityController.SessionResult> = w_2.v(UnsupportedOperationException(NOT_HERE))

    override fun verifySignature(challengeGuid: ByteArray, authKey: ByteArray, timeNonce: ByteArray): w_2<Boolean> =
        w_2.v(UnsupportedOperationException(NOT_HERE))

    override fun observeStatus(): g_2<ChallengeBytes> = g_2.H(UnsupportedOperationException(NOT_HERE))

    private fun generate() = KeyPairGenerator.getInstance("EC").generateKeyPair()

    private companion object {
        const val NOT_HERE = "The TLS exchange with the car is not part of this stand-in"
    }
}
