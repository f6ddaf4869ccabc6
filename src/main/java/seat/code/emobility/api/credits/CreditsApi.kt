package seat.code.emobility.api.credits

import seat.code.emobility.api.credits.model.CreditsBalanceApiModel
import seat.code.emobility.api.credits.model.CreditsPackApiModel

/** The credit packs on sale; reading them blocks until the backend answers. */
interface CreditsApi {
    val packs: List<CreditsPackApiModel>

    /** The signed-in user's credits balance. */
    val balance: CreditsBalanceApiModel
}
