/* kotlinx.coroutines' StateFlowKt under the name the app uses: a() is MutableStateFlow(value). */
package os

import kotlinx.coroutines.flow.MutableStateFlow

object i0_2 {
    @JvmStatic
    fun <T> a(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
