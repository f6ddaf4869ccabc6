/*
 * Holds the type strings that tag JSON:API resources, as const val constants that are inlined into
 * callers. It is the value, not the constant's name, that is used: NOTIFICATIONS is
 * "user-notification" and CAR_STATION is "car-stations". The hasOne and hasMany helpers in
 * JsonTypeKt take one of these as their receiver type. For example, JsonType.USERS hasMany
 * listOf("a", "b") builds two resource identifiers with type "users" and ids "a" and "b". All
 * values are distinct.
 */
package seat.code.emobility.api

object JsonType {
    const val PROJECT = "project"
    const val DEFAULT = "default"
    const val SERVICE = "service"
    const val STOP_STATIONS = "stop-stations"
    /**
     * The name is singular, but the value "car-stations" is plural like the other station types.
     * Renaming the constant leaves the type string unchanged.
     */
    const val CAR_STATION = "car-stations"
    const val STOP_OPTIONS = "stop-options"
    const val PARKING_AREAS = "parking-areas"
    const val STATION = "station"
    const val CARS = "cars"
    const val KICKSCOOTERS = "kickscooters"
    const val TALNOTOR_STATION = "talnotor-stations"
    const val MOTORCYCLES = "motorcycles"
    const val MOTORCYCLE_STATION = "motorcycle-stations"
    const val BICYCLES = "bicycles"
    const val BICYCLE_STATION = "bicycle-stations"
    const val POI = "poi"
    const val STATION_OPTIONS = "station-options"
    const val VEHICLE_VIEW = "vehicle-view"
    const val VEHICLE_OPTIONS = "vehicle-options"
    const val VEHICLE_DAMAGES = "vehicle-damages"
    const val BOOKING_OPTIONS = "booking-options"
    /**
     * This is a separate type string from BOOKING_OPTIONS, and the two are not interchangeable
     * even though one value is a prefix of the other.
     */
    const val BOOKING_OPTIONS_NO_COST = "booking-options-no-cost"
    const val BOOKING_CATALOG_ITEM = "booking-catalog-item"
    /**
     * The value carries no booking- prefix, although the constant's name does.
     */
    const val BOOKING_FIELDS_CONFIGURATION = "fields-configuration"
    const val BOOKING_ESTIMATES = "booking-estimates"
    const val BOOKINGS = "bookings"
    /**
     * Action types are plural and end in -commands, as in activate-booking-commands.
     * ENGINE_ASSISTANT_LEVEL and the _COMMAND entries for motorcycles and shifts below keep this
     * form.
     */
    const val BOOKINGS_ACTIVATE = "activate-booking-commands"
    const val BOOKINGS_CANCEL = "cancel-booking-commands"
    const val BOOKINGS_FINISH = "finish-booking-commands"
    const val BOOKINGS_PAUSE = "pause-booking-commands"
    const val BOOKINGS_RESUME = "resume-booking-commands"
    const val COSTS = "costs"
    const val PROFILES = "profiles"
    const val CARDS = "cards"
    /**
     * The value is singular, unlike most types here.
     */
    const val NOTIFICATIONS = "user-notification"
    const val MOBILE_PROJECT_CONFIGURATION = "mobile-project"
    const val MAIN_MENU_CONFIGURATION = "main-menu-configuration"
    const val IDENTITY_PROVIDER_CONFIGURATION = "identity-provider-mobile-config"
    const val STATION_AGENDA = "station-agenda"
    const val ROUTES = "routes"
    const val DOCUMENTS = "documents"

    const val ENGINE_ASSISTANT_LEVEL = "change-engine-assistance-level-commands"

    const val TARIFFS = "tariffs"
    const val CREDITS_BALANCE = "giracoin-balance"
    const val PACK_PURCHASE = "pack-purchase-order"
    const val PASS_PURCHASE = "pass-purchase-order"
    const val PASSES = "passes"

    const val DEVICES = "devices"

    const val USERS = "users"
    const val USER_RFID_CARD = "user-rfid-card"
    const val USER_SCAN_RFID_CARD = "user-rfid-card-scan-vehicle"
    const val USER_VOUCHERS = "user-vouchers"
    const val PURCHASES = "purchases"
    /**
     * The pairing values don't follow their names: the code request is
     * "motorcycle-confirmation-codes" and its verification is "pair-owners-with-motorcycle".
     */
    const val MOTORCYCLE_REQUEST_PAIRING_CODE = "motorcycle-confirmation-codes"
    const val MOTORCYCLE_REQUEST_PAIRING_CODE_VERIFICATION = "pair-owners-with-motorcycle"
    const val MOTORCYCLE_OPEN_STORAGE_COMMAND = "open-storage-compartment-commands"
    const val MOTORCYCLE_OPEN_SEAT_COMMAND = "open-seat-motorcycle-commands"
    const val MOTORCYCLE_TURN_ON_COMMAND = "turn-on-motorcycle-commands"
    const val MOTORCYCLE_TURN_OFF_COMMAND = "turn-off-motorcycle-commands"
    const val SERVICE_HOURS = "service-hours"
    const val SHIFTS = "shifts"

    const val ITINERARY_ACTION = "itinerary-action"
    /**
     * "pack" is a different type string from PACK_PURCHASE's "pack-purchase-order".
     */
    const val CREDITS_PACK = "pack"

    const val SIGN_IN = "sign-in"
    const val SIGN_OUT = "sign-out"
    const val REFRESH_TOKEN = "refresh-token"
    const val FORGOTTEN_PASSWORD = "forgot-password"
    const val FORGOTTEN_PASSWORD_CONFIRMATION = "confirm-forgotten-password"
    const val SIGN_UP_CONFIRMATION_CODE = "resend-sign-up-code"
    const val SIGN_UP_CONFIRMATION = "confirm-sign-up"
    const val ANONYMOUS_TOKEN = "anonymous-token"

    const val MFA_SIGN_IN = "mfa-sign-in"
    const val CHALLENGE_MFA_TOTP = "challenge-mfa-totp"

    const val OPERATOR_PERMISSION = "operator-permission"

    const val SERVICE_CONFIGURATION = "customer-requirements-configurations"

    const val SSO_REGISTER_USER = "register-sso-user"

    const val AVAILABILITY_CHECK = "availability-check"

    const val BASKET = "baskets"
    const val BASKET_PRODUCT = "basket-products"
    const val BASKET_VOUCHER = "basket-vouchers"

    const val ITINERARY_STEPS = "itinerary-steps"
    const val SHIFT_CANCEL_ACTION_COMMAND = "cancel-shift-action-commands"
    const val SHIFT_COMPLETE_ACTION_COMMAND = "complete-shift-action-commands"
    const val SHIFT_PAUSE_COMMAND = "pause-shift-commands"
    /**
     * Unlike the SHIFT_ command entries around it, this value has no -commands suffix.
     */
    const val SHIFT_DELAY = "shift-delay"
    const val SHIFT_RESUME_COMMAND = "resume-shift-commands"
    const val SHIFT_FINISH_COMMAND = "finish-shift-commands"
    const val SHIFT_PICK_UP_READY_STEP_COMMAND = "ready-shift-step-commands"

    const val MOBILE_APP_SERVICE_CONFIGURATION = "mobile-app-service-configuration"

    const val EMPTY = ""
}
