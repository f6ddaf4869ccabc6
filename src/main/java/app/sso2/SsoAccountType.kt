package app.sso2

/**
 *  Identifies the different account types.
 */
enum class SsoAccountType {
    CUPRA_ID,
    /**
     * Only two values exist; a when over this enum covers both.
     */
    UNKNOWN
}
