/* kotlinx.coroutines' StateFlow under the name the app uses. */
package os

typealias g0_2<T> = kotlinx.coroutines.flow.StateFlow<T>
