/*
 * Writes single values into SharedPreferences, choosing the editor call by the value's runtime
 * type, and removes or clears keys. Each call opens its own editor and applies it, so every write
 * is applied on its own and asynchronously.
 */
package preferences

import android.content.SharedPreferences
import java.util.Date

/** Writes to a preference file. A date is kept as its epoch milliseconds, and a null value removes the key. */
object PreferenceUtils {
    /**
     * Any other type, such as a Double, throws IllegalArgumentException before apply, so nothing
     * is written.
     */
    fun <T> put(preferences: SharedPreferences, key: String, value: T) {
        val editor = preferences.edit()
        when (value) {
            // A null value removes the key instead of storing a null.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Date -> editor.putLong(key, value.time)
            else -> throw IllegalArgumentException("A ${value!!::class.java.simpleName} can't be stored in preferences")
        }
        editor.apply()
    }

    fun putInt(preferences: SharedPreferences, key: String, value: Int) = put(preferences, key, value)

    fun remove(preferences: SharedPreferences, key: String) = preferences.edit().remove(key).apply()

    fun clear(preferences: SharedPreferences) = preferences.edit().clear().apply()
}
