/*
 * Clears persisted app data, then the anonymous token, in that order.
 */
package app.mainstate2

import app.mainstate.AnonymousTokenStore
import app.mainstate.PersistedDataReset
import arrow.core.Either

class ResetPersistedAppDataUseCase(
    private val resetPersistedAppDataRepository: PersistedDataReset,
    private val anonymousTokenRepository: AnonymousTokenStore
) {
    operator fun invoke(): Either<Unit, Unit> {
        // A Left from the data reset is returned at once, so the token store is left untouched
        // when the first step fails.
        return when (val result = resetPersistedAppDataRepository.resetPersistedData()) {
            is Either.Left -> result
            is Either.Right -> {
                // The token reset's own outcome is ignored, so the result reflects only the data
                // reset.
                anonymousTokenRepository.reset()
                result
            }
        }
    }
}
