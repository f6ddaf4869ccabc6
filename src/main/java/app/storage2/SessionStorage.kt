/*
 * Keeps the signed-in session's state in one named preferences store. Tokens, auth state, user id
 * and email are plain strings; the home station, selected project, tenant and user service, the
 * user services list and the per-service passes are Moshi JSON. Each getter reads its key and, for
 * JSON values, parses it with an adapter built from the shared parser; each save serializes the
 * value and writes it back. The selected voucher is split over five keys, with its type kept as an
 * enum ordinal and its expiration read back as a long. Passes live in one JSON map keyed by
 * service id, so adding or removing a pass rewrites the whole map.
 */
package app.storage2

import android.content.Context
import android.content.res.Resources
import com.squareup.moshi.Types
import json.JsonParser
import preferences.PreferenceUtils
import seat.code.emobility.storage.model.HomeStationStorage
import seat.code.emobility.storage.model.PassStorage
import seat.code.emobility.storage.model.ProjectStorage
import seat.code.emobility.storage.model.TenantStorage
import seat.code.emobility.storage.model.UserServiceStorage
import seat.code.emobility.storage.model.VoucherStorage
import seat.code.emobility.storage.model.VoucherTypeStorage
import java.lang.reflect.ParameterizedType
import java.util.Date

class SessionStorage(context: Context, storagePreferences: StoragePreferences, parser: JsonParser) {

    private val preferences: StoragePreferences = storagePreferences
    private val parser: JsonParser = parser

    /**
     * Runs after both properties above are assigned, since Kotlin initializes in declaration
     * order; every later read goes through preferences.sharedPreferences, so the store must be
     * initialized here before any getter or setter is used.
     */
    init {
        preferences.initialize(context, KEY_SESSION_PREFERENCES)
    }

    fun getAccessToken(): String? = preferences.sharedPreferences.getString(KEY_ACCESS_TOKEN, null)

    fun getAuthState(): String? = preferences.sharedPreferences.getString(KEY_AUTH_STATE, null)

    /**
     * Returns null when the key is absent, and also when the stored JSON parses to null.
     */
    fun getHomeStationStorage(): HomeStationStorage? = readHomeStationRaw()?.let {
        parser.moshi.adapter(HomeStationStorage::class.java).fromJson(it)
    }

    /**
     * Looks the pass up in the decoded map. A service with no entry, including the case where no
     * map is stored at all, throws NotFoundException instead of returning null.
     */
    fun getPass(serviceId: String): PassStorage = getPassesPerService()[serviceId]
        ?: throw Resources.NotFoundException("No pass selected found on this service")

    fun getRefreshToken(): String? = preferences.sharedPreferences.getString(KEY_REFRESH_TOKEN, null)

    fun getSelectedProject(): ProjectStorage? = readSelectedProjectRaw()?.let {
        parser.moshi.adapter(ProjectStorage::class.java).fromJson(it)
    }

    fun getSelectedTenant(): TenantStorage? = readSelectedTenantRaw()?.let {
        parser.moshi.adapter(TenantStorage::class.java).fromJson(it)
    }

    fun getSelectedUserService(): UserServiceStorage? = readSelectedUserServiceRaw()?.let {
        parser.moshi.adapter(UserServiceStorage::class.java).fromJson(it)
    }

    /**
     * Code, type and value are required: if any one is absent this throws, while a missing
     * currency code or expiration date passes through as null. Example: with code and value stored
     * but the type key unset, the type reads as null and the call throws.
     */
    fun getSelectedVoucher(): VoucherStorage {
        val code = readSelectedVoucherCodeRaw()
        val voucherType = readSelectedVoucherTypeRaw()
        val value = readSelectedVoucherValueRaw()
        val currencyCode = readSelectedVoucherCurrencyCodeRaw()
        val expirationDate = getSelectedVoucherExpirationDate()
        if (code == null || voucherType == null || value == null) {
            throw Resources.NotFoundException("Selected Voucher not found")
        }
        return VoucherStorage(code, voucherType, value, currencyCode, expirationDate)
    }

    fun getUserEmail(): String? = preferences.sharedPreferences.getString(KEY_USER_EMAIL_RAW, null)

    fun getUserId(): String? = preferences.sharedPreferences.getString(KEY_USER_ID, null)

    /** The stored email's SHA-256, in hex: how the user is named where the email itself must not go. */
    fun getUserEmailHashes(): String? = getUserEmail()?.let { email ->
        java.security.MessageDigest.getInstance("SHA-256").digest(email.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun getUserServices(): List<UserServiceStorage>? = readUserServicesRaw()
        ?.let {
            // Types.newParameterizedType builds List<UserServiceStorage> at runtime because a
            // class literal alone cannot carry the element type, and Moshi needs it to decode each
            // element.
            val listType: ParameterizedType = Types.newParameterizedType(List::class.java, UserServiceStorage::class.java)
            parser.moshi.adapter<List<UserServiceStorage>>(listType).fromJson(it)
        }

    fun saveHomeStation(homeStationStorage: HomeStationStorage) {
        setHomeStation(parser.moshi.adapter(HomeStationStorage::class.java).toJson(homeStationStorage))
    }

    /**
     * Read-modify-write of the whole map: it decodes every stored pass, inserts or replaces the
     * entry for serviceId, then writes the full map back as JSON. Example: with {"a": p1} stored,
     * addPass("b", p2) stores {"a": p1, "b": p2}, and addPass("a", p3) then replaces p1.
     */
    fun addPass(serviceId: String, pass: PassStorage) {
        val passesPerService = getPassesPerService().toMutableMap()
        passesPerService[serviceId] = pass
        val mapType: ParameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, PassStorage::class.java)
        setSelectedPassesPerService(parser.moshi.adapter<Map<String, PassStorage>>(mapType).toJson(passesPerService))
    }

    fun saveSelectedUserService(selectedUserService: UserServiceStorage?) {
        setSelectedUserService(parser.moshi.adapter(UserServiceStorage::class.java).toJson(selectedUserService))
    }

    /**
     * Writes each field to its own key. Code, type, value and currency code are written only when
     * non-null, so a null field leaves the earlier voucher's value under that key. A null
     * expiration date removes its key instead. Example: saving a voucher with a null currency
     * after one with "EUR" still reads back "EUR".
     */
    fun saveSelectedVoucher(voucherStorage: VoucherStorage) {
        setSelectedVoucherCode(voucherStorage.code)
        setSelectedVoucherType(voucherStorage.voucherType)
        setSelectedVoucherValue(voucherStorage.value)
        setSelectedVoucherCurrencyCode(voucherStorage.currencyCode)
        setSelectedVoucherExpirationDate(voucherStorage.expirationDate)
    }

    fun saveUserServices(userServiceList: List<UserServiceStorage>) {
        val listType: ParameterizedType = Types.newParameterizedType(List::class.java, UserServiceStorage::class.java)
        setUserServices(parser.moshi.adapter<List<UserServiceStorage>>(listType).toJson(userServiceList))
    }

    fun setAccessToken(accessToken: String?) {
        preferences.put(KEY_ACCESS_TOKEN, accessToken)
    }

    fun setAuthState(authState: String?) {
        preferences.put(KEY_AUTH_STATE, authState)
    }

    fun setRefreshToken(refreshToken: String?) {
        preferences.put(KEY_REFRESH_TOKEN, refreshToken)
    }

    fun setUserEmailRaw(userEmail: String?) {
        preferences.put(KEY_USER_EMAIL_RAW, userEmail)
    }

    fun setUserId(userId: String?) {
        preferences.put(KEY_USER_ID, userId)
    }

    /**
     * Unlike the clear methods below, which remove named keys, this hands the whole store to its
     * own clear.
     */
    fun clear() {
        preferences.clear()
    }

    fun clearHomeStation() {
        preferences.remove(KEY_HOME_STATION)
    }

    /**
     * Uses the same whole-map rewrite as addPass. Removing an id that is not in the map still
     * writes the map back unchanged, and with nothing stored it writes an empty JSON object.
     */
    fun removePass(serviceId: String) {
        val passesPerService = getPassesPerService().toMutableMap()
        passesPerService.remove(serviceId)
        val mapType: ParameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, PassStorage::class.java)
        setSelectedPassesPerService(parser.moshi.adapter<Map<String, PassStorage>>(mapType).toJson(passesPerService))
    }

    fun clearSelectedUserService() {
        preferences.remove(KEY_SELECTED_USER_SERVICE)
    }

    /**
     * Removes all five voucher keys, so getSelectedVoucher throws until a voucher is saved again.
     */
    fun clearSelectedVoucher() {
        preferences.remove(KEY_SELECTED_VOUCHER_CODE)
        preferences.remove(KEY_SELECTED_VOUCHER_TYPE)
        preferences.remove(KEY_SELECTED_VOUCHER_VALUE)
        preferences.remove(KEY_SELECTED_VOUCHER_CURRENCY_CODE)
        preferences.remove(KEY_SELECTED_VOUCHER_EXPIRATION_DATE)
    }

    /**
     * orEmpty turns both an absent key and JSON that decodes to null into an empty map, so
     * getPass, addPass and removePass never handle null.
     */
    private fun getPassesPerService(): Map<String, PassStorage> {
        return readSelectedPassesPerServiceRaw()
            ?.let {
                val mapType: ParameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, PassStorage::class.java)
                parser.moshi.adapter<Map<String, PassStorage>>(mapType).fromJson(it)
            }
            .orEmpty()
    }

    private fun readHomeStationRaw(): String? =
        preferences.sharedPreferences.getString(KEY_HOME_STATION, null)

    private fun readSelectedPassesPerServiceRaw(): String? = preferences.sharedPreferences
        .getString(KEY_SELECTED_PASSES_PER_SERVICE, null)

    private fun readSelectedProjectRaw(): String? =
        preferences.sharedPreferences.getString(KEY_SELECTED_PROJECT, null)

    private fun readSelectedTenantRaw(): String? =
        preferences.sharedPreferences.getString(KEY_SELECTED_TENANT, null)

    private fun readSelectedUserServiceRaw(): String? =
        preferences.sharedPreferences.getString(KEY_SELECTED_USER_SERVICE, null)

    private fun readSelectedVoucherCodeRaw(): String? =
        preferences.sharedPreferences.getString(KEY_SELECTED_VOUCHER_CODE, null)

    private fun readSelectedVoucherCurrencyCodeRaw(): String? =
        preferences.sharedPreferences.getString(KEY_SELECTED_VOUCHER_CURRENCY_CODE, null)

    /**
     * The contains check is needed because getLong's default of 0 would otherwise turn a missing
     * date into a Date at time 0 rather than null.
     */
    private fun getSelectedVoucherExpirationDate(): Date? {
        return when (preferences.contains(KEY_SELECTED_VOUCHER_EXPIRATION_DATE)) {
            true -> Date(
                this.preferences.sharedPreferences
                    .getLong(KEY_SELECTED_VOUCHER_EXPIRATION_DATE, 0L)
            )
            false -> null
        }
    }

    /**
     * The stored int is the enum ordinal written by setSelectedVoucherType. An absent key returns
     * the -1 default, which takeIf turns into null; the thrown NotFoundException is then caught.
     * Example: a stored 1 reads back as VoucherTypeStorage.values()[1]. Because only the ordinal
     * is kept, reordering or inserting constants in VoucherTypeStorage changes which type a stored
     * number reads back as.
     */
    private fun readSelectedVoucherTypeRaw(): VoucherTypeStorage? {
        return try {
            preferences.sharedPreferences.getInt(KEY_SELECTED_VOUCHER_TYPE, -1)
                .takeIf { it != -1 }
                ?.let { VoucherTypeStorage.values()[it] } ?: throw Resources.NotFoundException()
        } catch (e: Resources.NotFoundException) {
            // No stored voucher type yields null
            null
        }
    }

    private fun readSelectedVoucherValueRaw(): String? =
        preferences.sharedPreferences.getString(KEY_SELECTED_VOUCHER_VALUE, null)

    private fun readUserServicesRaw(): String? = preferences.sharedPreferences
        .getString(KEY_USER_SERVICES, null)

    private fun setHomeStation(homeStation: String?) {
        preferences.put(KEY_HOME_STATION, homeStation)
    }

    private fun setSelectedPassesPerService(selectedPassesPerService: String?) {
        preferences.put(KEY_SELECTED_PASSES_PER_SERVICE, selectedPassesPerService)
    }

    private fun setSelectedUserService(selectedUserService: String?) {
        preferences.put(KEY_SELECTED_USER_SERVICE, selectedUserService)
    }

    private fun setSelectedVoucherCode(selectedVoucher: String?) {
        selectedVoucher?.let { preferences.put(KEY_SELECTED_VOUCHER_CODE, selectedVoucher) }
    }

    private fun setSelectedVoucherCurrencyCode(selectedCurrencyCode: String?) {
        selectedCurrencyCode?.let {
            preferences.put(KEY_SELECTED_VOUCHER_CURRENCY_CODE, selectedCurrencyCode)
        }
    }

    /**
     * getSelectedVoucherExpirationDate reads this key with getLong and wraps it in a Date, so
     * whatever put stores here must be readable as a long of milliseconds.
     */
    private fun setSelectedVoucherExpirationDate(expirationKey: Date?) {
        if (expirationKey != null) {
            preferences.put(KEY_SELECTED_VOUCHER_EXPIRATION_DATE, expirationKey)
        } else {
            preferences.remove(KEY_SELECTED_VOUCHER_EXPIRATION_DATE)
        }
    }

    /**
     * Writes through PreferenceUtils.putInt rather than the store's put. It saves the ordinal as
     * an int so that getInt in readSelectedVoucherTypeRaw reads it back; a null type writes
     * nothing.
     */
    private fun setSelectedVoucherType(selectedVoucherType: VoucherTypeStorage?) {
        selectedVoucherType?.let {
            PreferenceUtils.putInt(
                preferences.sharedPreferences,
                KEY_SELECTED_VOUCHER_TYPE,
                selectedVoucherType.ordinal
            )
        }
    }

    private fun setSelectedVoucherValue(selectedVoucherValue: String?) {
        selectedVoucherValue?.let { preferences.put(KEY_SELECTED_VOUCHER_VALUE, selectedVoucherValue) }
    }

    private fun setUserServices(userServices: String?) {
        preferences.put(KEY_USER_SERVICES, userServices)
    }

    companion object {

        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_AUTH_STATE = "auth_state"
        private const val KEY_HOME_STATION = "home_station"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_SELECTED_PASSES_PER_SERVICE = "selected_passes_per_service"
        private const val KEY_SELECTED_PROJECT = "selected_project"
        private const val KEY_SELECTED_TENANT = "selected_tenant"
        private const val KEY_SELECTED_USER_SERVICE = "selected_user_service"
        private const val KEY_SELECTED_VOUCHER_CODE = "selected_voucher_code"
        private const val KEY_SELECTED_VOUCHER_TYPE = "selected_voucher_type"
        private const val KEY_SELECTED_VOUCHER_VALUE = "selected_voucher_value"
        private const val KEY_SELECTED_VOUCHER_CURRENCY_CODE = "selected_voucher_currency_code"
        private const val KEY_SELECTED_VOUCHER_EXPIRATION_DATE = "selected_voucher_expiration_date"
        /**
         * Name of the preferences store passed to initialize in init, not a key inside it.
         */
        private const val KEY_SESSION_PREFERENCES = "session_preferences"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_EMAIL_RAW = "user_email_raw"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_SERVICES = "user_services"
    }
}
