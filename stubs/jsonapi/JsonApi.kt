/*
 * Plain stand-in for the JSON:API library that the app's models use (no registry here serves it): a resource base
 * class, its type annotation, and a Retrofit converter that reads a document's primary resource, or its list of
 * resources, into the models with Moshi (each resource's relationships, and its document's included resources, read
 * on demand), and writes a resource sent as a request body as a document. A single resource read from a list
 * document is its first, as the library's asObjectDocument gives it.
 */
package jsonapi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import moshi.jsonapi.HasOne
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiResourceType(val type: String)

/** On an abstract resource class: the models a document's resources are read into, chosen by their type. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiResourceSubtypes(vararg val value: kotlin.reflect.KClass<out ApiResource>)

abstract class ApiResource {
    @Transient
    var id: String = ""

    @Transient
    var resourceType: String? = null

    /** Reads the resources that a relationship of this resource names from the document's included resources. */
    @Transient
    var relationshipReader: (String, Class<*>) -> List<Any?> = { _, _ -> emptyList() }

    /** The document that the resource was read from, with its included resources. */
    @Transient
    var document: Document<ApiResource> = Document()

    /** The included resource that the relationship [name] names, read into [model]; null when it isn't included. */
    fun <T : ApiResource> related(name: String, model: Class<T>): T? = relatedList(name, model).firstOrNull()

    /** The included resources that the relationship [name] names, read into [model]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ApiResource> relatedList(name: String, model: Class<T>): List<T> = relationshipReader(name, model).filterIsInstance(model)
}

class JsonApiConverterFactory(private val moshi: Moshi) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // A resource, or a list of resources (a document whose data is an array).
        val list = type is ParameterizedType && type.rawType == List::class.java
        val raw = (if (list) (type as ParameterizedType).actualTypeArguments[0] else type) as? Class<*> ?: return null
        if (!ApiResource::class.java.isAssignableFrom(raw)) return null
        val subtypes = raw.getAnnotation(ApiResourceSubtypes::class.java)?.value?.map { it.java }
        fun readInto(model: Class<*>, data: Map<*, *>, included: List<Map<*, *>>): ApiResource {
            val resource = moshi.adapter<Any>(model).fromJsonValue(data["attributes"] ?: emptyMap<String, Any?>()) as ApiResource
            resource.id = data["id"] as? String ?: ""
            resource.resourceType = data["type"] as? String
            // A relationship's data is one identifier or a list of them; each is looked up among the included resources.
            val relationships = data["relationships"] as? Map<*, *> ?: emptyMap<String, Any?>()
            resource.relationshipReader = { name, related ->
                val identifiers = when (val linkage = (relationships[name] as? Map<*, *>)?.get("data")) {
                    is Map<*, *> -> listOf(linkage)
                    is List<*> -> linkage.filterIsInstance<Map<*, *>>()
                    else -> emptyList()
                }
                identifiers.mapNotNull { identifier ->
                    included.firstOrNull { it["type"] == identifier["type"] && it["id"] == identifier["id"] }?.let { readInto(related, it, included) }
                }
            }
            // The document's included resources are read into the models that the resource's to-one relationships name.
            resource.document = Document<ApiResource>().also { document ->
                document.data = resource
                document.includedReader = {
                    val models = model.declaredFields.mapNotNull { field ->
                        (field.genericType as? ParameterizedType)?.takeIf { it.rawType == HasOne::class.java }
                            ?.actualTypeArguments?.firstOrNull() as? Class<*>
                    }.flatMap { listOf(it) + it.getAnnotation(ApiResourceSubtypes::class.java)?.value?.map { subtype -> subtype.java }.orEmpty() }
                    included.mapNotNull { data ->
                        models.firstOrNull { it.getAnnotation(ApiResourceType::class.java)?.type == data["type"] }?.let { readInto(it, data, included) }
                    }
                }
            }
            return resource
        }
        fun read(data: Map<String, Any?>, included: List<Map<*, *>>): ApiResource? {
            // An abstract resource is read into the subtype of the resource's type; a type it doesn't know is left out.
            val model = subtypes?.firstOrNull { it.getAnnotation(ApiResourceType::class.java)?.type == data["type"] } ?: raw
            if (subtypes != null && model == raw) return null
            return readInto(model, data, included)
        }
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                @Suppress("UNCHECKED_CAST")
                val document = JsonReader.of(it.source()).readJsonValue() as Map<String, Any?>
                val included = (document["included"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
                @Suppress("UNCHECKED_CAST")
                when (val data = document["data"]) {
                    is List<*> -> data.mapNotNull { resource -> read(resource as Map<String, Any?>, included) }.let { if (list) it else it.firstOrNull() }
                    is Map<*, *> -> if (list) listOf(read(data as Map<String, Any?>, included)) else read(data as Map<String, Any?>, included)
                    else -> null
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        val raw = type as? Class<*> ?: return null
        if (!ApiResource::class.java.isAssignableFrom(raw)) return null
        val adapter = moshi.adapter<Any>(raw)
        val documents = moshi.adapter(Map::class.java)
        return Converter<Any, RequestBody> { resource ->
            val data = mapOf(
                "type" to raw.getAnnotation(ApiResourceType::class.java)?.type,
                "id" to (resource as ApiResource).id.ifEmpty { null },
                "attributes" to adapter.toJsonValue(resource),
            )
            documents.toJson(mapOf("data" to data)).toRequestBody("application/vnd.api+json".toMediaType())
        }
    }
}
