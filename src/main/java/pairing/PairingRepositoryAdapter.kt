/*
 * Exposes unpairing as a property, so each read calls the repository's unpair again.
 */
package pairing

import arrow.core.Either
import pairingdata.PairingRepository
import pairingmodel.PairingError

internal class PairingRepositoryAdapter(private val repository: PairingRepository) {

    val unpaired: Either<PairingError, Unit>
        get() = repository.unpair()

}
