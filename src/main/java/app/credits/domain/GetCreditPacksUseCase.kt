package app.credits.domain

import result.Result
import seat.code.emobility.api.credits.CreditsApi
import seat.code.emobility.api.credits.model.CreditsPackApiModel

/** The credit packs on sale, or why they could not be read. */
class GetCreditPacksUseCase(private val api: CreditsApi) {
    fun execute(): Result<Throwable, List<CreditsPackApiModel>> =
        try {
            Result.Success(api.packs)
        } catch (e: Exception) {
            Result.Failure(e)
        }
}
