/*
 * Reads the credit packs and the credits balance, each through execute.
 */
package seat.code.emobility.api.credits

import seat.code.emobility.api.credits.model.CreditsBalanceApiModel
import seat.code.emobility.api.credits.model.CreditsPackApiModel
import seat.code.emobility.api.execute

class CreditsRetrofitApi(private val service: CreditsRetrofitService) : CreditsApi {
    /**
     * This is a getter, not a stored value, so each read of packs or balance sends a new request.
     */
    override val packs: List<CreditsPackApiModel>
        get() = execute { service.getPacks() }

    override val balance: CreditsBalanceApiModel
        get() = execute { service.getBalance() }
}
