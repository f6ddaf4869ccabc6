/*
 * Clears offline, session and app preferences in that order, and sets the sign-in flow to Failure
 * between the session and app clears. One try covers all four steps, so a non-fatal throw partway
 * through leaves the earlier steps done, skips the later ones and yields Left.
 */
package app.mainstate

import app.storage2.AppPreferences
import app.storage2.OfflinePreferences
import app.storage2.SessionPreferences
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import kotlinx.coroutines.flow.MutableStateFlow
import mobility.service.Outcome

internal class PersistedDataResetImpl(
    private val appPreferences: AppPreferences,
    private val sessionPreferences: SessionPreferences,
    private val offlinePreferences: OfflinePreferences,
    private val _isSignedInMutableStateFlow: MutableStateFlow<Outcome>,
) : PersistedDataReset {

    override fun resetPersistedData(): Either<Unit, Unit> {
        return try {
            offlinePreferences.clear()
            sessionPreferences.clear()
            _isSignedInMutableStateFlow.value = Outcome.Failure
            appPreferences.clear()
            Unit.right()
        } catch (thrown: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables, so only non-fatal ones reach the Left
            // return.
            thrown.nonFatalOrThrow()
            tq0.a_2.a.c("Not reset all persisted data")
            Unit.left()
        }
    }
}
