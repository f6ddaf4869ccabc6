package datasource

import app.mapper3.mapProfile
import arrow.core.Either
import errors.NotFoundException
import failure.ProfileFailure
import failure.ProfileFetchError
import mobility.service.Profile
import seat.code.emobility.api.profile.ProfileApi

/** The signed-in user's profile. */
interface UserServiceDataSource {
    fun getUserServices(): Either<ProfileFailure, Profile>
}

/** The profile from the backend: none yet is [ProfileFetchError.NotFound], any other failure NotLoaded. */
class UserServiceApiDataSource(private val api: ProfileApi) : UserServiceDataSource {
    override fun getUserServices(): Either<ProfileFailure, Profile> =
        Either.catch { mapProfile(api.getProfile()) }
            .mapLeft { if (it is NotFoundException) ProfileFetchError.NotFound else ProfileFetchError.NotLoaded }
}
