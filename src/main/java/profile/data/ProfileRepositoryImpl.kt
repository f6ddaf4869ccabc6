/*
 * Implements the profile repository over ProfileApi. Both methods call the same getProfile
 * endpoint and map its response differently: one maps it to document types, the other to profile
 * status.
 */
package profile.data

import arrow.core.Either
import profile.domain.DocumentTypeError
import profile.ProfileStatus
import profile.domain.ProfileStatusError
import profile.mapping2.getDocumentTypes
import profile.mapping2.getProfileStatus
import seat.code.emobility.api.profile.ProfileApi

class ProfileRepositoryImpl(private val api: ProfileApi) : ProfileRepository {

    // Any non-fatal failure of the call is reported as a fixed error value.
    override fun getProfile() = Either.catch({ DocumentTypeError.RequestFailed }) {
        api.getProfile().getDocumentTypes()
    }

    override fun getBookingDetails(): Either<ProfileStatusError, ProfileStatus> =
        Either.catch({ ProfileStatusError.RequestFailed }) {
            api.getProfile().getProfileStatus()
        }
}
