/* The JSON:API resource adapter factory under the obfuscated name that the API container calls (ws.r_2): b() gives its builder, a adds resource types, b() builds. */
package ws

import com.squareup.moshi.JsonAdapter
import jsonapi.ApiResource
import jsonapi.ResourceAdapterFactory

class r_2 {
    class Builder {
        private val types = mutableListOf<Class<out ApiResource>>()

        fun a(vararg types: Class<out ApiResource>) = apply { this.types += types }

        fun b(): JsonAdapter.Factory = ResourceAdapterFactory(types.toList())
    }

    companion object {
        fun b() = Builder()
    }
}
