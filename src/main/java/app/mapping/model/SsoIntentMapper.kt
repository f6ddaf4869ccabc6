/*
 * Wraps the API intent value, unchanged, in an SsoWebIntent.
 */
package app.mapping.model

import mobility.service.SsoWebIntent
import seat.code.emobility.api.auth.model.SSOWebIntentApiModel

internal fun SSOWebIntentApiModel.toIntentModel(): SsoWebIntent {
    return SsoWebIntent(intent)
}
