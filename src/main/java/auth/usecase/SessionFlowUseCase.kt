package auth.usecase

import mobility.service.Outcome
import os.g0_2
import app.session.SessionRepository

class SessionFlowUseCase(private val sessionRepository: SessionRepository) {

    /**
     * Returns the repository's sign-in state unchanged.
     */
    fun getSessionFlow(): g0_2<Outcome> = sessionRepository.getIsSignedIn()
}
