package seat.code.emobility.api.extensions

import com.squareup.moshi.Moshi
import okhttp3.Response
import seat.code.emobility.api.instrumentation.model.HttpError

/** Reads the first error of a JSON:API error body, leaving the body unread for others; null when it has none. */
fun Response.parseErrorBody(moshi: Moshi): HttpError? = runCatching {
    val document = moshi.adapter(Map::class.java).fromJson(peekBody(Long.MAX_VALUE).string())
    val error = (document?.get("errors") as? List<*>)?.firstOrNull() as? Map<*, *> ?: return null
    HttpError(code = (error["code"] ?: error["status"])?.toString().orEmpty(), title = error["title"]?.toString().orEmpty())
}.getOrNull()
