/*
 * Groups three sources of checkout data: remote readers of bought passes and of tariffs, and a
 * store that keeps the pass picked for each service in SessionStorage, keyed by service id. Both
 * remote readers log any exception and turn it into an Internal error. They rebuild their models
 * on every call, and none of the sources here keeps a cache.
 */
package api.repository

import app.mapping.fromPassStorage
import app.mapping.toPassPurchasedModel
import app.mapping.toPassPurchasedModels
import app.mapping.toPassStorage
import app.storage2.SessionStorage
import app.voucher.Pass
import app.voucher.PassError
import app.voucher.PassesError
import app.voucher.SelectedPassError
import app.voucher.ServicePass
import app.voucher.Tariff
import app.voucher.TariffsError
import app.voucher.TimeRate
import app.voucher.TimeUnit2
import logging.Logger
import result.Result
import seat.code.emobility.api.passes.PassesApi
import seat.code.emobility.api.tariff.model.TariffApiModel

/** The passes the user bought, as the backend holds them. */
interface PassesRepository {
    fun getMyPasses(): Result<PassesError, List<Pass>>

    fun getPassById(id: String): Result<PassesError, Pass>
}

/** The pass picked at checkout for each service, kept on the device. */
interface ServicePassStore {
    fun getServicePass(serviceId: String): Result<PassError, ServicePass>

    fun deleteServicePass(serviceId: String)

    fun saveServicePass(serviceId: String, pass: ServicePass)
}

/** The project's tariffs, as the backend holds them. */
interface TariffsRepository {
    fun getTariffs(): Result<TariffsError, List<Tariff>>
}

/** Reads the user's bought passes from the backend. */
class RemotePassesRepository(private val api: PassesApi) : PassesRepository {
    override fun getMyPasses(): Result<PassesError, List<Pass>> = read { api.purchasedPasses.toPassPurchasedModels() }

    override fun getPassById(id: String): Result<PassesError, Pass> = read { api.purchasedPass(id).toPassPurchasedModel() }

    /**
     * Wraps both pass reads, so any exception from the API or the mapping is logged and becomes
     * PassError.Internal.
     */
    private fun <T> read(block: () -> T): Result<PassesError, T> = runCatching(block).fold(
        { Result.Success(it) },
        {
            Logger.error("Error getting passes $it")
            Result.Failure(PassError.Internal)
        },
    )
}

/** Keeps the picked pass of each service in the session's storage. */
class SessionServicePassStore(private val storage: SessionStorage) : ServicePassStore {
    /**
     * Only the storage read is inside runCatching, and any failure there is reported as NoPass; an
     * exception thrown by fromPassStorage in the success branch is not caught and reaches the
     * caller.
     */
    override fun getServicePass(serviceId: String): Result<PassError, ServicePass> =
        runCatching { storage.getPass(serviceId) }.fold(
            { Result.Success(it.fromPassStorage()) },
            { Result.Failure(SelectedPassError.NoPass) },
        )

    /**
     * Delete and save call the storage directly, so any exception they throw reaches the caller.
     */
    override fun deleteServicePass(serviceId: String) = storage.removePass(serviceId)

    override fun saveServicePass(serviceId: String, pass: ServicePass) = storage.addPass(serviceId, pass.toPassStorage())
}

/** Reads the project's tariffs from the backend. */
class RemoteTariffsRepository(private val api: PassesApi) : TariffsRepository {
    override fun getTariffs(): Result<TariffsError, List<Tariff>> =
        runCatching { api.tariffs.map { it.toTariff() } }.fold(
            { Result.Success(it) },
            {
                Logger.error("Error getting tariffs $it")
                Result.Failure(TariffsError.Internal)
            },
        )

    /**
     * A rate's unit matches a TimeUnit2 entry by name, ignoring case, and an unmatched unit
     * becomes UNKNOWN instead of failing the read. Descriptions map each language to its text, and
     * a repeated language keeps its last value. The API's vat becomes the tariff's rate.
     */
    private fun TariffApiModel.toTariff() = Tariff(
        name = name,
        currencyCode = currency,
        basePrice = basePrice,
        rate = vat,
        isFlat = flat,
        timeRates = timeRates.map { rate ->
            val unit = TimeUnit2.entries.firstOrNull { it.name.equals(rate.selectedUnit, ignoreCase = true) } ?: TimeUnit2.UNKNOWN
            TimeRate(rate.activeAmount, rate.pausedAmount, unit, rate.fromSeconds)
        },
        descriptions = descriptions.associate { it.language to it.value },
    )
}
