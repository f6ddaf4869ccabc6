/*
 * Contract returning a Profile, or a ProfileFailure, from getUserServices.
 */
package app.session

import arrow.core.Either
import failure.ProfileFailure
import mobility.service.Profile

interface UserServiceRepository {
    fun getUserServices(): Either<ProfileFailure, Profile>
}
