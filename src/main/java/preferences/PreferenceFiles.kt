package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's preference files, each private to the app. */
object PreferenceFiles {
    fun open(context: Context, name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
