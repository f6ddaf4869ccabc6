package mobility.service

import android.content.Intent

/** The intent that opens the sign-in service's page. */
data class SsoWebIntent(val intent: Intent)
