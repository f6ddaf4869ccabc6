package authusecase

import app.session.SessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import mobility.service.Outcome

class GetSignedInStreamUseCase(private val repository: SessionRepository) {
    /** Success while a user is signed in, Failure once signed out; the current one first. */
    fun getSessionFlow(): Flow<Outcome> = repository.isSignedIn.filterNotNull()
}
