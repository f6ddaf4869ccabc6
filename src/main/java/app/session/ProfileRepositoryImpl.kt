/*
 * Fulfils ProfileRepository by returning whatever the injected ProfileDataSource yields, adding no
 * caching or mapping.
 */
package app.session

import arrow.core.Either
import datasource.ProfileDataSource
import failure.UserFailure
import mobility.service.User

internal class ProfileRepositoryImpl(
    private val dataSource: ProfileDataSource,
) : ProfileRepository {

    override fun get(): Either<UserFailure, User> = dataSource.get()
}
