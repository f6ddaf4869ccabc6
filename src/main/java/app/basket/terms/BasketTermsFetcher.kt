/*
 * Fetches terms by delegating straight to the injected repository, adding no logic.
 */
package app.basket.terms

import fp.w_2
import l4.a_2

class BasketTermsFetcher(
    private val repository: BasketTermsRepository
) {
    suspend fun fetchTerms(): a_2<w_2, String> {
        return repository.fetchTerms()
    }
}
