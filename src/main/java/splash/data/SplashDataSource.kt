package splash.data

import android.content.Context

/** What the launcher reads of the stored session: whether a user is signed in (the session storage's access token). */
class SplashDataSource(private val context: Context) {
    fun isSignedIn(): Boolean =
        context.getSharedPreferences("session_preferences", Context.MODE_PRIVATE).getString("access_token", null) != null
}
