/*
 * Keeps the session type, the project configuration and the main trip state in the
 * "offline_preferences" file. The session type is stored as an enum ordinal, and the other two as
 * Moshi JSON strings. The init block opens the file before any method uses it. Each value has its
 * own save and get methods, and get returns null when nothing was stored. clear removes all of
 * them at once.
 */
package app.storage2

import android.content.Context
import android.content.res.Resources
import json.JsonParser
import preferences.PreferenceUtils
import seat.code.emobility.storage.model.MainStateTripStorage
import seat.code.emobility.storage.model.PersistedProjectConfiguration
import seat.code.emobility.storage.model.PersistedSessionType

class OfflineStorage(
    context: Context,
    private val storagePreferences: StoragePreferences,
    private val parser: JsonParser
) {
    init {
        storagePreferences.initialize(context, FILENAME)
    }

    /**
     * A null value writes nothing, so any type stored earlier stays in place. Call
     * clearSessionType to remove it.
     */
    fun saveSessionType(value: PersistedSessionType?) {
        value?.let {
            // The ordinal is stored, so changing the order of the enum constants changes what
            // values already saved will read back as.
            PreferenceUtils.put(storagePreferences.sharedPreferences, KEY_SESSION_TYPE, it.ordinal)
        }
    }

    fun getSessionType(): PersistedSessionType? {
        return try {
            // A missing entry reads as -1 and ends up as null
            val sessionTypeId = storagePreferences.sharedPreferences.getInt(KEY_SESSION_TYPE, -1)
            if (sessionTypeId == -1) throw Resources.NotFoundException()

            // A stored 1, for example, maps to values()[1]. An index outside the enum's range
            // throws ArrayIndexOutOfBoundsException, which the catch below does not handle.
            PersistedSessionType.values()[sessionTypeId]
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    fun clearSessionType() {
        storagePreferences.remove(KEY_SESSION_TYPE)
    }

    fun saveProjectConfiguration(projectConfiguration: PersistedProjectConfiguration) {
        // adapter holds the JSON string that will be written, not a Moshi adapter.
        val adapter =
            parser.moshi().adapter(PersistedProjectConfiguration::class.java).toJson(projectConfiguration)
        writeAppConfiguration(adapter)
    }

    /**
     * Returns null when the key is missing. Otherwise it returns whatever Moshi's fromJson returns
     * for the stored JSON.
     */
    fun getProjectConfiguration(): PersistedProjectConfiguration? {
        val json = readAppConfiguration()
        return if (json != null) {
            parser.moshi().adapter(PersistedProjectConfiguration::class.java)
                .fromJson(json)
        } else {
            null
        }
    }

    private fun writeAppConfiguration(value: String) =
        storagePreferences.put(KEY_APP_CONFIGURATION, value)

    private fun readAppConfiguration(): String? =
        storagePreferences.sharedPreferences.getString(KEY_APP_CONFIGURATION, null)

    fun saveMainStateTrip(mainStateTripStorage: MainStateTripStorage) {
        val adapter = parser.moshi().adapter(MainStateTripStorage::class.java).toJson(mainStateTripStorage)
        writeMainStateTrip(adapter)
    }

    fun clearMainStateTrip() {
        storagePreferences.remove(KEY_MAIN_STATE_TRIP)
    }

    /**
     * Returns null when no trip state has been saved or after clearMainStateTrip.
     */
    fun getMainStateTrip(): MainStateTripStorage? {
        val json = readMainStateTrip()
        return if (json != null) {
            parser.moshi().adapter(MainStateTripStorage::class.java).fromJson(json)
        } else {
            null
        }
    }

    private fun writeMainStateTrip(value: String) =
        storagePreferences.put(KEY_MAIN_STATE_TRIP, value)

    private fun readMainStateTrip(): String? =
        storagePreferences.sharedPreferences.getString(KEY_MAIN_STATE_TRIP, null)

    fun clear() {
        storagePreferences.clear()
    }

    companion object {
        private const val KEY_SESSION_TYPE = "offline_preferences:session_type"

        private const val KEY_APP_CONFIGURATION = "offline_preferences:app_configuration"
        private const val KEY_MAIN_STATE_TRIP = "offline_preferences:main_state_trip"

        private const val FILENAME = "offline_preferences"
    }
}
