/*
 * Fetches mobility options, keeps only those that toOption maps, and returns them as a Right.
 * Failures are logged and turned into a Left. A NetworkException becomes Network, and every other
 * non-fatal error becomes Unknown.
 */
package app.repository2

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import app.mobility.model.BeldeLin as MobilityOption
import domain.MobilityOptionsError
import logging.Logger
import mapping.toOption
import network.NetworkException
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

class MobilityOptionsRemoteSource(private val api: MobilityOptionsApi) : MobilityOptionsSource {
    override fun get(): Either<MobilityOptionsError, List<MobilityOption>> = try {
        val supportedOptions = api.getMobilityOptions()
            .mapNotNull { toOption(it) }
        supportedOptions.right()
    } catch (e: Throwable) {
        val error = e.nonFatalOrThrow()
        Logger.error("Error getting mobility options $error")
        (
            if (error is NetworkException) MobilityOptionsError.Network
            else MobilityOptionsError.Unknown
        ).left()
    }
}
