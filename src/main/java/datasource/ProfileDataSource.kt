package datasource

import app.mapper3.toUserInfo
import arrow.core.Either
import failure.UserFailure
import mobility.service.User
import seat.code.emobility.api.profile.ProfileApi

/** The signed-in user's account. */
interface ProfileDataSource {
    fun get(): Either<UserFailure, User>
}

/** The account from the backend; a failed read is the Left. */
class ProfileApiDataSource(private val api: ProfileApi) : ProfileDataSource {
    override fun get(): Either<UserFailure, User> = Either.catch { api.getUser().toUserInfo() }.mapLeft { UserFailure.NotLoaded }
}
