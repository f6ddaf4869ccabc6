/*
 * Declares the suspending terms source that BasketTermsFetcher calls through.
 */
package app.basket.terms

import fp.w_2
import l4.a_2

interface BasketTermsRepository {
    suspend fun fetchTerms(): a_2<w_2, String>
}
