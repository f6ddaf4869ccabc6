package app.basket.repository

import arrow.core.Either
import ax.BasketOption
import ax.OptionsError

/**
 * Failure comes back as a Left OptionsError rather than an exception.
 */
interface BasketOptionsSource {
    suspend fun fetchAvailableOptions(): Either<OptionsError, List<BasketOption>>
}
