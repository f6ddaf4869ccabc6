/*
 * Holds the error codes as string constants, grouped by domain only through their names and blank
 * lines, because the numeric ranges of the groups overlap. Every value is a const val, so it is
 * inlined into each caller at compile time, and callers must be rebuilt after a value changes. The
 * execute helpers in RetrofitApiKt throw ApiException with the literal "1001" when a body can't be
 * read as JSON. That literal is the same value as UNPROCESSABLE_ENTITY.
 */
package seat.code.emobility.api

object ErrorCodes {

    /**
     * Codes are strings, so leading zeros count: "001" and "1" are different codes, and nothing
     * here turns "001" into the number 1.
     */
    const val ENTITY_NOT_FOUND = "001"
    /**
     * No value in this object repeats, so each name maps to exactly one code. A new entry needs an
     * unused value, or two names can no longer be told apart by value.
     */
    const val CONFLICT = "1000"
    /**
     * execute, executeVoid, executeVoidWithReturnCode and executeApiCall all throw this same
     * string for JsonEncodingException and JsonDataException. They use a literal rather than this
     * constant, so editing it here does not change what they throw.
     */
    const val UNPROCESSABLE_ENTITY = "1001"

    const val USERS_INVALID_CREDENTIALS = "103"
    const val USERS_USER_NOT_CONFIRMED = "104"
    const val USERS_TOO_MANY_ATTEMPTS = "110"
    const val USERS_TOO_YOUNG = "124"
    const val USERS_EMAIL_NOT_EXISTS = "128"
    const val USERS_MISMATCH_CONFIRMATION_CODE = "129"
    const val USERS_EXPIRATION_CONFIRMATION_CODE = "130"
    const val USERS_EXCEEDED_ATTEMPTS = "131"
    const val USERS_DOES_NOT_EXIST = "138"
    const val USERS_INVALID_EMAIL_OR_AND_INVITATION_CODE = "174"
    /**
     * Declaration order is not numeric order (173 follows 174) and has no effect, since a code is
     * matched by its value.
     */
    const val USERS_INVITATION_CODE_REQUIRED = "173"
    const val USERS_INVALID_PHONE = "119"
    const val USERS_INVALID_LOCALE = "118"
    const val USERS_INVALID_FLAT = "121"
    const val USERS_INVALID_EMAIL = "117"
    const val USERS_INVALID_PASSWORD = "137"
    const val PROFILE_DOES_NOT_EXIST = "120"

    const val BASKET_ALREADY_EXITS = "927"
    const val BASKET_PRODUCT_NOT_ADDED = "930"
    const val BASKET_USER_HAS_AN_ACTIVE_RENEWABLE_PURCHASE_PRODUCT = "931"
    const val BASKET_PRODUCT_IS_INACTIVE = "934"
    const val BASKET_CURRENT_TIME_IS_OUT_OF_PURCHASABLE_PERIOD = "935"
    const val BASKET_PAYMENT_FAILED = "936"
    const val BASKET_VOUCHER_NOT_VALID = "939"
    const val BASKET_VOUCHER_NOT_ACTIVE = "940"
    const val BASKET_USER_NOT_EXISTS = "951"
    const val BASKET_VOUCHER_INVALID_ON_SERVICE = "950"
    const val CUSTOMER_NOT_MATCH_VALIDATION_RULES = "953"

    /**
     * This code sits among the basket codes but its value is in the 1xx user range, so a code's
     * numeric range does not identify its group.
     */
    const val PAYMENT_METHOD_NOT_ENABLED = "172"
    const val BASKET_USER_PENDING_VERIFICATION = "946"
    const val BASKET_USER_NOT_VALID = "947"
    const val BASKET_VOUCHER_DISABLED = "944"
    const val BASKET_VOUCHER_EXPIRED = "945"
    const val USER_HAS_AN_ACTIVE_TRIP = "190"
    const val USER_HAS_A_PENDING_PAYMENT = "191"

    const val BOOKING_COOLDOWN_ERROR = "266"
    const val BOOKING_ALREADY_EXISTS = "201"
    const val VEHICLE_ALREADY_IN_LINKING_PROCESS = "200"
    const val BOOKING_PROFILE_NOT_VERIFIED = "202"
    const val BOOKING_RESERVATION_EXPIRED = "203"
    const val BOOKING_VEHICLE_NOT_AVAILABLE = "204"
    const val BOOKING_PARKING_AREA_NOT_ALLOWED = "205"
    const val BOOKING_RESUME_TRIP_NOT_ALLOWED = "207"
    const val BOOKING_ALREADY_FINISHED = "209"
    const val BOOKING_VEHICLE_LOCK_ERROR = "211"
    const val BOOKING_VEHICLE_UNLOCK_ERROR = "212"
    const val BOOKING_VEHICLE_PARKING_ERROR = "213"
    const val BOOKING_SERVICE_NOT_AVAILABLE_ERROR = "216"
    const val BOOKING_USER_DEACTIVATED_ERROR = "217"
    const val BOOKING_USER_REJECTED_ERROR = "218"
    /**
     * The LEGACY voucher codes 222 to 226 and the VOUCHER_ codes 801 to 805 share names but not
     * values, so a check against one set never matches the other.
     */
    const val VOUCHER_NOT_FOUND_LEGACY = "222"
    const val VOUCHER_NOT_ACTIVE_LEGACY = "223"
    const val VOUCHER_DISABLED_LEGACY = "224"
    const val VOUCHER_EXPIRED_LEGACY = "225"
    const val VOUCHER_FAILED_LEGACY = "226"
    const val BOOKING_VEHICLE_NOT_AVAILABLE_FOR_PREFERENCES = "231"
    const val BOOKING_DATES_OUT_OF_RANGE = "232"
    const val BOOKING_DATES_OVERLAP_EXISTING_BOOKING = "233"
    const val BOOKING_TRIP_DETAILS_REQUIRED = "234"
    const val BOOKING_MISSING_TRIP_DETAILS = "235"
    const val BOOKING_NO_PERMISSION_ERROR = "257"

    /**
     * 959 falls in the basket 9xx range despite the BOOKING_ prefix.
     */
    const val BOOKING_ESTIMATES_VEHICLE_MODEL_HAS_NO_TARIFF = "959"
    const val BOOKING_NEW_RESERVATION_DATES_NOT_AVAILABLE = "253"
    const val BOOKING_VEHICLE_NOT_IN_A_STATION_AREA_ERROR = "256"
    const val BOOKING_VEHICLE_LOCK_REQUIRED_ERROR = "254"
    const val USER_DOES_NOT_HAVE_VALID_PASSES = "255"
    const val BOOKING_OUTSIDE_SERVICE_HOURS = "265"

    const val VEHICLE_INVALID_TYPE = "311"
    const val VEHICLE_INVALID_FIELD = "312"
    const val VIN_ALREADY_LINKED = "315"
    const val VEHICLE_INVALID_FILTER = "314"
    const val VEHICLE_INVALID_PAGE_SIZE = "319"
    const val VEHICLE_INVALID_PAGE_NUMBER = "318"

    const val CARD_ALREADY_EXISTS = "197"
    const val USER_HAS_ANOTHER_CARD_LINKED = "198"
    const val USER_HAS_NO_CARD_LINKED = "196"

    const val VOUCHER_ALREADY_EXISTS = "800"
    const val VOUCHER_DISABLED = "801"
    const val VOUCHER_EXPIRED = "802"
    const val VOUCHER_FAILED = "803"
    const val VOUCHER_NOT_ACTIVE = "804"
    const val VOUCHER_NOT_FOUND = "805"
    const val VOUCHER_NOT_MATCH_VALIDATION_RULES = "952"

    const val GENERAL_PASS_ERROR = "1100"
    const val PASS_OUT_OF_VALIDITY_DATE_ERROR = "1101"
    const val PASS_OUT_OF_TRIPS_ERROR = "1102"
    const val PASS_DOES_NOT_BELONG_TO_USER = "1103"
    const val PASS_INVALID_PASS_PURCHASE_ORDER_ID = "1104"
    const val PASS_PURCHASE_ORDER_NOT_FOUND = "1105"
    /**
     * 1018 breaks the 11xx run of the pass codes around it.
     */
    const val PASS_RENEWABLE_ALREADY_PURCHASED = "1018"
    const val PASS_PURCHASE_ORDER_WITH_INVALID_STATE = "1106"

    const val SHIFT_NOT_FOUND = "1400"
    const val SHIFT_VEHICLE_NOT_EXITS = "1401"
    const val SHIFT_VEHICLE_NOT_AVAILABLE = "1402"
    const val SHIFT_USER_HAS_AN_ACTIVE_SHIFT = "1403"
    const val SHIFT_ALREADY_ACTIVE_SHIFT = "1404"
    const val SHIFT_ALREADY_PAUSED_SHIFT = "1405"
    const val SHIFT_ALREADY_FINISHED_SHIFT = "1406"

    /**
     * These 21xx card-scan and pass-expiry codes sit between the two shift blocks, and the 14xx
     * shift values resume at 1410 below.
     */
    const val WAITING_USER_TO_SCAN_CARD = "2124"
    const val SCAN_CARD_ALREADY_LINKED = "2125"
    const val SCAN_CARD_TIMEOUT = "2126"
    const val PASS_EXPIRED = "2117"

    const val SHIFT_ACTION_ALREADY_COMPLETED = "1410"
    const val SHIFT_ACTION_ALREADY_CANCELLED = "1411"
    const val PICK_UP_IS_NOT_COMPLETED = "1412"
    const val SHIFT_STEP_NOT_VALID = "1414"
}
