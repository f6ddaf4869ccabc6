/*
 * Holds one SharedPreferences opened through PreferenceFiles, and passes put, remove and clear on
 * to PreferenceUtils. initialize must run first, because sharedPreferences is lateinit and any
 * earlier access throws UninitializedPropertyAccessException.
 */
package app.storage2

import android.content.Context
import android.content.SharedPreferences
import preferences.PreferenceFiles
import preferences.PreferenceUtils

class StoragePreferences {
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Each call replaces the previous SharedPreferences, so every later method acts on the file
     * opened most recently.
     */
    fun initialize(context: Context, preferencesName: String) {
        this.sharedPreferences = PreferenceFiles.open(context, preferencesName)
    }

    fun <T> put(key: String, value: T) =
        PreferenceUtils.put(sharedPreferences, key, value)

    fun remove(key: String) =
        PreferenceUtils.remove(sharedPreferences, key)

    fun clear() {
        PreferenceUtils.clear(sharedPreferences)
    }

    fun contains(key: String) = sharedPreferences.contains(key)
}
