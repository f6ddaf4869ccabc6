/*
 * Whether a profile's payment card is authorized, with UNKNOWN as the remaining case.
 */
package mobility.service

enum class AuthorizationStatus {
    PENDING_AUTHORIZATION, AUTHORIZED, UNKNOWN
}
