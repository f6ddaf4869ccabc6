/* kotlinx.coroutines' FlowKt under the name the app uses: c() is asStateFlow(). */
package os

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object e_2 {
    @JvmStatic
    fun <T> c(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
}
