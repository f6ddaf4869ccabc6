/*
 * Declares register, which takes an R and returns any requested type.
 */
package select

interface SelectClause<in R> {
    suspend fun <A> register(r: R): A
}
