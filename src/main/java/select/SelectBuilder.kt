package select

import result.Result

/**
 * Receiver of a select block: registers clauses, and binds a Result's success or ends the block with its failure.
 */
interface SelectBuilder<R> : SelectClause<R> {
    @Suppress("UNCHECKED_CAST")
    suspend fun <A> Result<*, A>.bindEither(): A = when (this) {
        is Result.Success -> value
        is Result.Failure -> register(this as R)
    }
}
