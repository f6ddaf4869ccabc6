/*
 * Returns the session straight from the data source's getCards call, with no mapping or caching.
 */
package app.data.repository

import api.repository.CardsRepository
import app.voucher.Card
import app.voucher.CardError
import result.Result

internal class SessionRepositoryImpl(
    private val dataSource: CardsRepository
) : SessionRepository {

    override fun getSession(): Result<CardError, Card> =
        dataSource.getCards()

}
