/* kotlinx.coroutines' MutableStateFlow under the name the app uses. */
package os

typealias s_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
