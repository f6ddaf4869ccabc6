/*
 * Unpairs the user's motorcycle through the backend and turns an API failure into a PairingError
 * that carries its error code.
 */
package pairingdata

import arrow.core.Either
import errors.ApiException
import pairingmodel.PairingError
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingApi

/** The user's motorcycle pairing, through the backend's pairing API. */
class PairingRepository(private val api: MotorcyclesPairingApi) {
    fun unpair(): Either<PairingError, Unit> =
        try {
            // Only ApiException is caught; any other exception reaches the caller.
            Either.Right(api.unpair())
        } catch (error: ApiException) {
            Either.Left(PairingError(error.errorCode))
        }
}
