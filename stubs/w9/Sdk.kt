/*
 * Stand-in for the KaaS key SDK's facade singleton (not in this tree), as the session token operation reaches it.
 * The device's user authentication (fingerprint, lock screen) is not run here, so there is no controller for it.
 */
package w9

import auth.UserAuthenticationController

class Sdk {
    fun getUserAuthenticationController(): UserAuthenticationController? = null

    companion object {
        @JvmField val shared = Sdk()
    }
}
