/*
 * Contract for loading all mobility options, returned as an Either.
 */
package app.repository2

import arrow.core.Either
import app.mobility.model.BeldeLin as MobilityOption
import domain.MobilityOptionsError

interface MobilityOptionsSource {
    fun get(): Either<MobilityOptionsError, List<MobilityOption>>
}
