/* Plain stand-in for the Datadog SDK's serializer (with stubs/com/datadog/, the Datadog stand-in): turns an element
 * into its text; serializeToBytes gives that text's UTF-8 bytes, or null (the error logged) when it fails. */
package serialization

import core.InternalLogger

fun interface Serializer<T> {
    fun serialize(model: T): String?
}

fun <T> serializeToBytes(serializer: Serializer<T>, model: T, internalLogger: InternalLogger): ByteArray? =
    try {
        serializer.serialize(model)?.toByteArray(Charsets.UTF_8)
    } catch (e: Exception) {
        internalLogger.error("Error serializing $model", e)
        null
    }
