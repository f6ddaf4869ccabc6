/* AndroidX's ContextCompat under the obfuscated name the permission checks call: a() is checkSelfPermission. */
package androidx.core.content

import android.content.Context

object a_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
