/*
 * Sends users to the sign-in route when a session refresh fails. refreshSession runs the use case
 * inside await and maps success to pass and failure to block. It keeps no state, so each call
 * checks again.
 */
package app.navigation.requisite

import app.auth.session.SessionSource
import auth.usecase.SessionRefreshUseCase
import app.navigation.Screen
import app.navigation.SignInRoute
import result.Result
import result.toResult
import app.threading.await

class SignInRequisite (
    private val imLoggedInUseCase: SessionRefreshUseCase
): SessionSource {

    override fun entries(): (String) -> Screen = SignInRoute.route


    override suspend fun refreshSession(): Boolean {

        val result = await {
            imLoggedInUseCase.refreshSession().toResult()
        }

        return when (result) {
            is Result.Success -> true
            is Result.Failure -> false
        }
    }

    companion object {
    }

}
