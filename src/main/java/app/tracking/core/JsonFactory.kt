package app.tracking.core

import org.json.JSONObject

/** Makes the JSON objects that the providers send their properties in. */
class JsonFactory {
    fun create() = JSONObject()
}
