/*
 * Keeps app-wide values in the "app_preferences" file: an analytics init flag, onboarding skip
 * flags for each vehicle, a JSON anonymous token, a device id created on demand, the last review
 * date and a completed-trip count. The init block opens the file, and it has to run before any
 * other method because they all go through storagePreferences.sharedPreferences. Reads go directly
 * to SharedPreferences. Writes and removals go through StoragePreferences.
 */
package app.storage2

import android.content.Context
import json.JsonParser
import seat.code.emobility.storage.model.PersistedAnonymousToken
import java.util.Date
import java.util.UUID

class AppStorage(
    context: Context,
    private val storagePreferences: StoragePreferences,
    private val parser: JsonParser
) {
    init {
        storagePreferences.initialize(context, FILENAME)
    }

    fun isAmplitudeInitialized(): Boolean = storagePreferences.sharedPreferences.getBoolean(KEY_AMPLITUDE_INITIALIZED, false)

    fun setAmplitudeInitialized(value: Boolean) {
        storagePreferences.put(KEY_AMPLITUDE_INITIALIZED, value)
    }

    fun setOnboardingSkipped(vehicleType: String, vehicleModel: String, isSkipped: Boolean) {
        // The key is lowercased, so case in the input makes no difference. For example,
        // ("Scooter", "S1") becomes "scooter_s1_skip_onboarding".
        storagePreferences.put(String.format(KEY_ONBOARDING_SKIPPED_FORMAT, vehicleType, vehicleModel)
            .lowercase(), isSkipped)
    }

    /**
     * A key that is missing reads as false, so this gives false, not null, when nothing was
     * stored.
     */
    fun isOnboardingSkipped(vehicleType: String, vehicleModel: String): Boolean? {
        return storagePreferences.sharedPreferences.getBoolean(
            String.format(KEY_ONBOARDING_SKIPPED_FORMAT, vehicleType, vehicleModel)
                .lowercase(),
            false
        )
    }

    /**
     * Returns null when no token is stored. If the stored JSON is present, Moshi parses it, and
     * fromJson can return null as well.
     */
    fun getAnonymousToken(): PersistedAnonymousToken? {
        val json = readAnonymousToken()
        return if (json != null) {
            parser.moshi().adapter(PersistedAnonymousToken::class.java).fromJson(json)
        } else {
            null
        }
    }

    fun clearAnonymousToken() {
        storagePreferences.remove(KEY_ANONYMOUS_TOKEN)
    }

    fun saveAnonymousToken(token: PersistedAnonymousToken) {
        // Here adapter holds the serialized JSON string, not a Moshi adapter.
        val adapter = parser.moshi().adapter(PersistedAnonymousToken::class.java).toJson(token)
        writeAnonymousToken(adapter)
    }

    private fun writeAnonymousToken(value: String) = storagePreferences.put(KEY_ANONYMOUS_TOKEN, value)

    private fun readAnonymousToken(): String? = storagePreferences.sharedPreferences.getString(KEY_ANONYMOUS_TOKEN, null)

    /**
     * This wipes the whole file, including the device id, so the next getDeviceId call stores a
     * new UUID.
     */
    fun clear() = storagePreferences.clear()

    /**
     * The first call stores a random UUID. Later calls return that same value until clear runs.
     */
    fun getDeviceId(): String? {
        if (!storagePreferences.contains(KEY_DEVICE_ID)) {
            generateDeviceId()
        }
        return storagePreferences.sharedPreferences.getString(KEY_DEVICE_ID, null)
    }

    private fun generateDeviceId() = storagePreferences.put(KEY_DEVICE_ID, UUID.randomUUID().toString())

    fun setLastTimeReviewShown(date: Date) {
        storagePreferences.put(KEY_LAST_TIME_REVIEW, date)
    }

    /**
     * If the key is missing, this returns the epoch Date(0L), so a review that was never shown
     * looks older than any real date.
     */
    fun getLastTimeReviewShown(): Date {
        if (!storagePreferences.contains(KEY_LAST_TIME_REVIEW))
            return Date(0L)
        return Date(storagePreferences.sharedPreferences.getLong(KEY_LAST_TIME_REVIEW, 0L))
    }

    /**
     * A missing key reads as -1, and any value of 0 or less becomes 0, so the count is never
     * negative. A stored 3 gives 3, and an empty file gives 0.
     */
    fun getCompetedTrips(): Int {
        val completedTrips = storagePreferences.sharedPreferences.getInt(KEY_COMPLETED_TRIPS, -1)
        return if (completedTrips > 0) completedTrips else 0
    }

    fun incrementCompetedTrips() {
        // Writes the current count plus one. Starting from an empty file, 0 + 1 = 1 is stored.
        storagePreferences.put(KEY_COMPLETED_TRIPS,
            if (getCompetedTrips() != -1) 1 + getCompetedTrips() else 1)
    }


    companion object {
        private const val KEY_AMPLITUDE_INITIALIZED = "amplitude:deviceId:initialized"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_ANONYMOUS_TOKEN = "giravolta:anonymousToken"
        private const val KEY_LAST_TIME_REVIEW = "giravolta:last_time_review_shown"
        private const val KEY_COMPLETED_TRIPS = "giravolta:competed_trips"
        /**
         * The two placeholders are filled with the vehicle type and the vehicle model, in that
         * order.
         */
        private const val KEY_ONBOARDING_SKIPPED_FORMAT = "%s_%s_skip_onboarding"

        private const val FILENAME = "app_preferences"
    }
}
