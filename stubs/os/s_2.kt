/* kotlinx.coroutines' MutableStateFlow under the name the app's DI type tokens use. */
package os

typealias s_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
