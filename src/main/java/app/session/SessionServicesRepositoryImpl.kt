/*
 * Implements SessionServicesRepository by passing the suspending getSessionServices call straight
 * to the injected SessionServicesDataSource and returning its Either unchanged.
 */
package app.session

import arrow.core.Either
import datasource.SessionServicesDataSource
import failure.AuthServicesFailure
import mobility.service.SessionServices

internal class SessionServicesRepositoryImpl(private val dataSource: SessionServicesDataSource) :
    SessionServicesRepository {

    override suspend fun getSessionServices(): Either<AuthServicesFailure, SessionServices> =
        dataSource.getSessionServices()
}
