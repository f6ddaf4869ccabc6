package api.repository

import app.voucher.Card
import app.voucher.CardError
import result.Result

/** The user's payment card, or why it could not be read. */
interface CardsRepository {
    fun getCards(): Result<CardError, Card>
}
