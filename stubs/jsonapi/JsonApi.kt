/*
 * Plain stand-in for the JSON:API library that the app's models use (no registry here serves it): a resource base
 * class, its type annotation, and a Retrofit converter that reads a document's primary resource into the model
 * with Moshi.
 */
package jsonapi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiResourceType(val type: String)

abstract class ApiResource {
    @Transient
    var id: String? = null

    @Transient
    var resourceType: String? = null
}

class JsonApiConverterFactory(private val moshi: Moshi) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val raw = type as? Class<*> ?: return null
        if (!ApiResource::class.java.isAssignableFrom(raw)) return null
        val adapter = moshi.adapter<Any>(raw)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                @Suppress("UNCHECKED_CAST")
                val document = JsonReader.of(it.source()).readJsonValue() as Map<String, Any?>
                val data = document["data"] as? Map<String, Any?> ?: return@Converter null
                val resource = adapter.fromJsonValue(data["attributes"] ?: emptyMap<String, Any?>()) as ApiResource
                resource.id = data["id"] as? String
                resource.resourceType = data["type"] as? String
                resource
            }
        }
    }
}
