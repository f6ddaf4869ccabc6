/*
 * The ways a user can log in: default or SSO OAuth.
 */
package mobility.service

enum class LoginMethod {
    DEFAULT, SSO_OAUTH
}
