/*
 * Fetches the profile through ProfileApi and maps it with toProfile, keeping any thrown error
 * unchanged as the failure.
 */
package alvalin.service.repository

import profile.mapping.toProfile
import result.Result
import seat.code.emobility.api.profile.ProfileApi

class ProfileRepositoryImpl(private val api: ProfileApi) : ProfileRepository {
    override val profile
        get() = Result.tryToWithError({ api.getProfile().toProfile() }) { it }
}
