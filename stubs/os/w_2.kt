/* kotlinx.coroutines' SharedFlow under the name the app uses. */
package os

typealias w_2<T> = kotlinx.coroutines.flow.SharedFlow<T>
