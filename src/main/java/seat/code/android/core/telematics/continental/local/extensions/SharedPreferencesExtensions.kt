/*
 * Shorthands that open a SharedPreferences editor, make one change and commit it asynchronously
 * with apply().
 */
package seat.code.android.core.telematics.continental.local.extensions

import android.content.SharedPreferences

internal fun SharedPreferences.clear() = edit().clear().apply()

internal fun SharedPreferences.remove(key: String) = edit().remove(key).apply()

/** Stores [value] under its own type; null removes the key. */
internal fun <T> SharedPreferences.set(key: String, value: T) = edit().apply {
    // Any type other than the five listed throws UnsupportedOperationException before apply()
    // runs, so nothing is written.
    when (value) {
        // This calls the editor's own remove, not the extension above, because the editor is the
        // innermost receiver here.
        null -> remove(key)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Boolean -> putBoolean(key, value)
        is Float -> putFloat(key, value)
        is Long -> putLong(key, value)
        else -> throw UnsupportedOperationException("Not implemented")
    }
}.apply()
