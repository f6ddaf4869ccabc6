/*
 * Returns the session repository's Card, or its error under the alias SessionError, unchanged.
 */
package checkout.domain.usecase

import app.data.repository.SessionRepository
import result.Result
import app.voucher.Card
import app.voucher.CardError as SessionError

class PassStateProvider(private val repository: SessionRepository) {

    fun getPassState(): Result<SessionError, Card> {
        return repository.getSession()
    }

}
