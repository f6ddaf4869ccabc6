package app.auth.session

import app.navigation.Screen

/**
 * Represents any source that can provide a valid session.
 */
interface SessionSource {

    /**
     * Refresh the current session, returning true if successful.
     */
    suspend fun refreshSession(): Boolean

    /**
     * Render the proper entry Screens for this Session Source
     * @return function that provides the entry Screen for a given route
     */
    fun entries(): (String) -> Screen

}
