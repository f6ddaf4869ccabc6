package app.mainstate

import arrow.core.Either

/**
 * Clears every preferences store and marks the user as signed out.
 */
interface PersistedDataReset {
    /**
     * Removes offline, session and app data known at the time of calling this function
     * Non-fatal errors are caught and logged, fatal ones are rethrown
     *
     * @return [Either] right on success, left on failure
     */
    fun resetPersistedData(): Either<Unit, Unit>
}
