/* kotlinx.coroutines' Flow and its map under the names the card mapper uses. */
package `is`

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

typealias h_2<T> = Flow<T>

object k_2 {
    fun <T, R> w(flow: Flow<T>, transform: suspend (T) -> R): Flow<R> = flow.map(transform)
}
