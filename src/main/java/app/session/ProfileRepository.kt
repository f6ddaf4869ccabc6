package app.session

import arrow.core.Either
import failure.UserFailure
import mobility.service.User

/**
 * Defines repositories contract to gather a user's profile information from the network layer or from storage.
 */
interface ProfileRepository {
    /**
     * Gets user's profile information.
     *
     * @return [Either.Right] with [User] or [Either.Left] with [UserFailure].
     */
    fun get(): Either<UserFailure, User>
}
