package auth.usecase

import mobility.service.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import app.session.SessionRepository

class SessionFlowUseCase(private val sessionRepository: SessionRepository) {

    /**
     * Returns the repository's sign-in state as it changes, once it is known.
     */
    fun getSessionFlow(): Flow<Outcome> = sessionRepository.isSignedIn.filterNotNull()
}
