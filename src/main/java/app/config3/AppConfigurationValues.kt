/*
 * Holds one immutable set of app settings: service keys, the backend host and payments URL, the
 * default map position, certificate pin patterns, polling intervals in milliseconds, review-prompt
 * thresholds and lists of service ids. Five fields, such as PACKAGE and NAVIGATION_SCHEME, have no
 * default, so each instance must supply them; the others fall back to defaults, many of which are
 * empty strings.
 */
package app.config3

/**
 * Being a data class, equality, hashCode and copy cover every constructor field, so
 * copy(BOOKING_POLLING_DELAY_MS = 10000) yields a variant that keeps all other values.
 */
data class AppConfigurationValues(
    val PACKAGE: String,
    val TENANT_ID : String = "",
    val AMPLITUDE_API_KEY: String,
    val ADJUST_APP_TOKEN: String = "",
    val SHARING_OS_APP_KEY: String = "",
    val SHARING_OS_PARTNER_KEY: String = "",
    val ANONYMOUS_ACCESS_TOKEN: String = "",
    val DATADOG_CLIENT_TOKEN: String = "",
    val DATADOG_APPLICATION_ID: String = "",
    val BACKEND_HOST: String = "https://api.sharing.example",
    val DEFAULT_MAP_LATITUDE: Double = 54.526,
    val DEFAULT_MAP_LONGITUDE: Double = 15.2551,
    val DEFAULT_MAP_ZOOM: Float = 3f,
    val SSL_PINNING_DOMAIN_PATTERN: String = "*.sharing.example",
    val SSL_PINNING_PIN_1: String = "sha256/u/hgmMGGYRCOiqXYIG4fzpI0dqm8TSXSgV6dOE1aR8Y=",
    val SSL_PINNING_PIN_2: String = "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=",
    val SSL_PINNING_PIN_3: String = "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=",
    val PAYMENTS_URL: String = "https://api.sharing.example/api/payments/gateway",
    val CONTACT_PHONE: String = "",
    val CONTACT_FORM_URL: String = "",
    val CONTACT_CHAT_URL: String = "",
    val DEFAULT_COUNTRY: String = "",
    val BOOKING_POLLING_DELAY_MS: Long = 5000,
    val BOOKING_OPTIONS_REFRESH_POLLING_DELAY_MS: Long = 30000,
    val VEHICLE_PAUSED_REFRESH_POLLING_DELAY_MS: Long = 60000,
    val ROUTE_REFRESH_POLLING_DELAY_MS: Long = 30000,
    val MOTORCYCLE_VIN_PREFIX: String = "",
    val PUSH_NOTIFICATION_CHANNEL_ID: String,
    val PUSH_NOTIFICATION_CHANNEL_NAME: String,
    val NAVIGATION_SCHEME: String,
    val NUMBER_MIN_OF_TRIPS_TO_SHOW_REVIEW: Int = 3,
    val NUMBER_MONTHS_FROM_LAST_SHOW_REVIEW: Int = 4,
    val PASSWORD_MIN_LENGTH: Int = 12,
    val BRAZE_API_KEY: String = "",
    val BRAZE_ENDPOINT_OR_CLUSTER: String = "",
    val DEFAULT_BOOKING_END_DATE_TIME_HOURS_GAP: Int = 3, // default three hours later
    val CONTACT_SUPPORT_URL: String = "",
    val SHIFT_POLLING_DELAY_MS: Long = 10000,
    val PORSCHE_TALNOTOR_ONBOARDING_SERVICE_IDS: List<String> = emptyList(),
    val DRIVER_LICENSE_ONBOARDING_SERVICE_IDS: List<String> = emptyList(),
    val WEMOVE_ASTYBUS_SERVICE_ID: String = "",
    val WEMOVE_EBIKES_SERVICE_ID: String = "",
    val WEMOVE_ECARS_SERVICE_ID: String = "",
    val WEMOVE_ESCOOTERS_SERVICE_ID: String = "",
) {
    // Returns the stored field as is, so an unset phone comes back as the empty default rather
    // than null.
    fun getContactPhone() = CONTACT_PHONE

    // Like the phone getter, the URL is neither checked nor formatted here.
    fun getContactFormUrl() = CONTACT_FORM_URL

    fun getContactChatUrl() = CONTACT_CHAT_URL
}
