package splash.data

import app.storage2.SessionStorage

/** What the launcher reads of the stored session: whether a user is signed in (the session's access token). */
class SplashDataSource(private val sessionStorage: SessionStorage) {
    fun isSignedIn(): Boolean = sessionStorage.getAccessToken() != null
}
