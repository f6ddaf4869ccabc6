/* kotlinx.coroutines' CoroutineScope(context) and Dispatchers.IO under the names the main module uses. */
package ls

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object l0_2 {
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

object a1_2 {
    fun b(): CoroutineContext = Dispatchers.IO
}
