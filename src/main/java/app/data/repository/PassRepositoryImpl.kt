/*
 * Splits pass calls between two sources: the per-service ServicePass get, save and delete go to
 * the local store, while the Pass list and lookup by id go to the remote repository.
 */
package app.data.repository

import api.repository.PassesRepository
import api.repository.ServicePassStore
import app.voucher.Pass
import app.voucher.PassError
import app.voucher.PassesError
import app.voucher.ServicePass
import result.Result

internal class PassRepositoryImpl(
    private val remoteDataSource: PassesRepository,
    private val localDataSource: ServicePassStore,
) : PassRepository {

    /**
     * Local and remote reads fail with different error types, PassError here and PassesError
     * below.
     */
    override fun getPass(serviceId: String): Result<PassError, ServicePass> =
        localDataSource.getServicePass(serviceId)

    override fun deletePass(serviceId: String) =
        localDataSource.deleteServicePass(serviceId)

    override fun getPasses(): Result<PassesError, List<Pass>> =
        remoteDataSource.getMyPasses()

    override fun savePass(serviceId: String, pass: ServicePass) =
        localDataSource.saveServicePass(serviceId, pass)

    override fun getPassById(id: String): Result<PassesError, Pass> =
        remoteDataSource.getPassById(id)

}
