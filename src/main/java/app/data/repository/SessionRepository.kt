/*
 * Declares a single read of the session as a Card, failing with CardError.
 */
package app.data.repository

import app.voucher.Card
import app.voucher.CardError
import result.Result

interface SessionRepository {

    fun getSession(): Result<CardError, Card>

}
