/*
 * Forwards token fetching and saving straight to the TokenRepository and returns its Result
 * unchanged; fetching suspends, saving does not.
 */
package app.auth.token

import jalrolor.PushNotificationVariant
import tokens.TokenRepository
import result.Result

class TokenUseCase(private val repository: TokenRepository) {
    suspend fun fetchToken(): Result<PushNotificationVariant, Unit> {
        return repository.fetchToken()
    }

    fun saveToken(token: String): Result<PushNotificationVariant, Unit> {
        return repository.saveToken(token)
    }
}
