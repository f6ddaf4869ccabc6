/*
 * Converts between org.json trees and plain Kotlin maps and lists in both directions, recursing
 * through nested objects and arrays. unwrapJsonValue turns each parsed value into Kotlin form,
 * mapping BigDecimal to Double and JSONObject.NULL to null. toJsonValue wraps maps and lists back
 * into JSONObject and JSONArray and passes every other value through unchanged.
 */
package app.json

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
private fun unwrapJsonValue(value: Any?): Any? {
    return when (value) {
        is JSONObject -> value.jsonObjectToMap()
        is JSONArray -> value.jsonArrayToList()
        is BigDecimal -> value.toDouble()
        JSONObject.NULL -> null
        else -> value
    }
}

private fun toJsonValue(value: Any?): Any? {
    return when (value) {
        is Map<*, *> -> value.mapToJsonObject()
        is List<*> -> value.listToJsonArray()
        else -> value
    }
}

fun List<*>?.listToJsonArray(): JSONArray? {
    if (this == null) return null
    val array = JSONArray()
    for (element in this) {
        array.put(toJsonValue(element))
    }
    return array
}

fun Map<*, *>?.mapToJsonObject(): JSONObject? {
    if (this == null) return null

    val jsonObject = JSONObject()
    for (entry in entries) {
        // Entries whose key is not a String, null included, are skipped; org.json's put removes a
        // key when its value is null, so entries with null values are absent from the result.
        val key = entry.key as? String ?: continue
        jsonObject.put(key, toJsonValue(entry.value))
    }
    return jsonObject
}

@Throws(JSONException::class)
fun JSONArray.jsonArrayToList(): List<Any?> {
    val list = mutableListOf<Any?>()
    for (index in 0 until length()) {
        list.add(unwrapJsonValue(get(index)))
    }
    return list
}

@Throws(JSONException::class)
fun JSONObject.jsonObjectToMap(): Map<String, Any?> {
    return keys().asSequence().fold(mutableMapOf<String, Any?>()) { acc, key ->
        acc[key] = unwrapJsonValue(get(key))
        acc
    }
}

@Throws(JSONException::class)
fun JSONObject.jsonObjectToNestedMap(): Map<String, Map<String, Any?>> {
    return keys().asSequence().fold(mutableMapOf<String, Map<String, Any?>>()) { acc, key ->
        val value = get(key)
        // Only object values become maps; for {"a":{"x":1},"b":[1],"c":5} the result is a={x=1},
        // b={} and c={}.
        val mapValue = when (value) {
            is JSONObject -> value.jsonObjectToMap()
            is JSONArray -> emptyMap()
            JSONObject.NULL -> emptyMap()
            else -> emptyMap()
        }
        acc[key] = mapValue
        acc
    }
}
