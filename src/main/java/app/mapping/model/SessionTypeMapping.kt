/*
 * Converts stored session types to LoginMethod and back.
 */
package app.mapping.model

import mobility.service.LoginMethod
import seat.code.emobility.storage.model.PersistedSessionType

/**
 * A missing stored value reads as DEFAULT, so null comes back as DEFAULT after a round trip.
 */
internal fun PersistedSessionType?.toSessionType(): LoginMethod {
    return when (this) {
        null -> LoginMethod.DEFAULT
        PersistedSessionType.DEFAULT -> LoginMethod.DEFAULT
        PersistedSessionType.SSO_OAUTH -> LoginMethod.SSO_OAUTH
    }
}

internal fun LoginMethod.toPersistedSessionType(): PersistedSessionType {
    return when (this) {
        LoginMethod.DEFAULT -> PersistedSessionType.DEFAULT
        LoginMethod.SSO_OAUTH -> PersistedSessionType.SSO_OAUTH
    }
}
