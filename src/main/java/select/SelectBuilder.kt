package select

/**
 * Receiver of a select block; adds nothing beyond registering clauses.
 */
interface SelectBuilder<R> : SelectClause<R>
