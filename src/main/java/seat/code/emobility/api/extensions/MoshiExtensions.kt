package seat.code.emobility.api.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.EnumJsonAdapter

/** Reads an enum value that the app doesn't know as the enum's UNKNOWN constant, where it has one. */
fun Moshi.Builder.addEnumJsonAdapters(): Moshi.Builder = add(JsonAdapter.Factory { type, annotations, _ ->
    val raw = Types.getRawType(type)
    if (!raw.isEnum || annotations.isNotEmpty()) return@Factory null
    @Suppress("UNCHECKED_CAST")
    val enumType = raw as Class<Enum<*>>
    val unknown = enumType.enumConstants.firstOrNull { it.name == "UNKNOWN" } ?: return@Factory null
    createEnumAdapter(enumType, unknown)
})

@Suppress("UNCHECKED_CAST", "TYPE_MISMATCH_WARNING")
private fun <T : Enum<T>> createEnumAdapter(type: Class<*>, unknown: Enum<*>): JsonAdapter<*> =
    EnumJsonAdapter.create(type as Class<T>).withUnknownFallback(unknown as T).nullSafe()
