package login

/** Why a step that needs a signed-in user could not go on. */
sealed class LoginError {
    object NotLoggedIn : LoginError()
}
