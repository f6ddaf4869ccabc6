/*
 * Base type for checks that map a profile to a SealedOption or a verification error.
 */
package auth.usecase

import arrow.core.Either
import failure.ProfileVerificationError
import mobility.service.Profile
import mobility.service.SealedOption

abstract class ProfileCheckUseCase {

    abstract fun check(profile: Profile): Either<ProfileVerificationError, SealedOption>
}
