/*
 * Implements ProfileRepository by handing each fetch straight to the injected ProfileDataSource
 * and returning its Result unchanged, with no caching or mapping.
 */
package app.repository

import app.datasource.ProfileDataSource
import result.Result
import app.user.CreateProfileInput
import app.user.Profile

class ProfileRepositoryImpl(
    private val dataSource: ProfileDataSource,
) : ProfileRepository {

    override fun fetch(profile: CreateProfileInput): Result<Profile, Unit> {
        return dataSource.fetch(profile)
    }
}
