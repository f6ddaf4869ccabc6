package seat.code.emobility.api.auth.model

import android.content.Intent

/** The intent that opens the identity provider's page. */
data class SSOWebIntentApiModel(val intent: Intent)
