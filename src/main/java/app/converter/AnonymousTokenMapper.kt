/*
 * Converts anonymous tokens between the persisted storage model and the booking domain model.
 * Project code, token and name are copied unchanged in both directions.
 */
package app.converter

import app.mobility.booking.AnonymousToken
import seat.code.emobility.storage.model.PersistedAnonymousToken

fun PersistedAnonymousToken.toDomainToken(): AnonymousToken {
    return AnonymousToken(
        projectCode = this.projectCode,
        token = this.token,
        name = this.name
    )
}

fun AnonymousToken.toPersistedToken(): PersistedAnonymousToken {
    return PersistedAnonymousToken(
        projectCode = this.projectCode,
        token = this.token,
        name = this.name
    )
}
