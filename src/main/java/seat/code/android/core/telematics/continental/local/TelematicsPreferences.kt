package seat.code.android.core.telematics.continental.local

import android.content.Context
import android.content.SharedPreferences

import seat.code.android.core.telematics.continental.local.extensions.clear
import seat.code.android.core.telematics.continental.local.extensions.remove
import seat.code.android.core.telematics.continental.local.extensions.set

/**
 * All instances open the same private preferences file named by PREFERENCES_KEY, so they share
 * stored values.
 */
internal class TelematicsPreferences(context: Context) {

    companion object {

        /**
         * Name for preferences
         */
        private const val PREFERENCES_KEY = "telematics_preferences"
    }

    /**
     * Local preities for device info.
     */
    private val sharedPreferences = context.getSharedPreferences(
        PREFERENCES_KEY,
        Context.MODE_PRIVATE
    )

    /**
     * Return `SharedPreferences` object for directly work with it.
     *
     * @return `SharedPreferences` object.
     */
    fun getSharedPreferences(): SharedPreferences = sharedPreferences

    /**
     * Funciton for clean all data from device preferences.
     */
    fun clear() = this.sharedPreferences.clear()

    /**
     * Checks if data store contains key.
     *
     * @param key String?
     *
     * @return Boolean conatains data store key or not.
     */
    fun contains(key: String): Boolean = sharedPreferences.contains(key)

    /**
     * Value getter from filed.
     *
     * @param key key String?
     *
     * @return T?
     */
    inline fun <reified T> get(key: String, defaultValue: T? = null): T? = when (T::class) {
        // Dispatch is on the reified type. Any other type, such as Set, throws
        // UnsupportedOperationException. A missing String key returns null unless a default is
        // given.
        String::class -> getSharedPreferences().getString(key, defaultValue as? String)
        // Int, Long and Float fall back to -1 and Boolean to false. A stored -1 or false therefore
        // looks the same as a missing key.
        Int::class -> getSharedPreferences().getInt(key, (defaultValue as? Int) ?: -1)
        Boolean::class -> getSharedPreferences().getBoolean(key, (defaultValue as? Boolean) ?: false)
        Float::class -> getSharedPreferences().getFloat(key, (defaultValue as? Float) ?: -1f)
        Long::class -> getSharedPreferences().getLong(key, (defaultValue as? Long) ?: -1)
        else -> throw UnsupportedOperationException("Not implemented")
    } as T?

    /**
     * Remove keys from shared preferences.
     *
     * @param key String?
     *
     * @return Boolean
     */
    fun remove(key: String) = sharedPreferences.remove(key)

    /**
     * Set field from specific type to preference store.
     *
     * @param key key String?
     * @param value value T?
     */
    fun <T> set(key: String, value: T) = sharedPreferences.set(key, value)
}
