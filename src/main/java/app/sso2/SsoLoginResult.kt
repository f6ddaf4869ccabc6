package app.sso2

import android.content.Intent

/** The sign-in service's login, ready to launch: the intent that opens its page. */
data class SsoLoginResult(
    val intent: Intent
)
