/*
 * Implements UserServiceRepository by returning the UserServiceDataSource result of
 * getUserServices unchanged, with no mapping or caching.
 */
package app.session

import arrow.core.Either
import datasource.UserServiceDataSource
import failure.ProfileFailure
import mobility.service.Profile

internal class UserServiceRepositoryImpl(private val dataSource: UserServiceDataSource) : UserServiceRepository {

    override fun getUserServices(): Either<ProfileFailure, Profile> = dataSource.getUserServices()
}
