/*
 * Holds a TokenRepository but exposes no operations of its own.
 */
package app.auth.token

import tokens.TokenRepository

class TokenFacade(
    private val repository: TokenRepository
)
