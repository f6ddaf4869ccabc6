/*
 * Plain stand-in for the JSON:API library's documents (no registry here serves it): a document that carries one
 * resource and its included ones, the answer that wraps a read document, and the Moshi adapter factory that writes a
 * document's resource as {"data": {type, id, attributes}} and reads one back into the registered model of its type.
 */
package jsonapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class Document<T : ApiResource> {
    var data: T? = null

    /** Reads the document's included resources into their models. */
    var includedReader: () -> List<ApiResource> = { emptyList() }

    val included: List<ApiResource> get() = includedReader()
}

class DocumentResponse(val document: Document<ApiResource>?)

class ResourceAdapterFactory(private val types: List<Class<out ApiResource>>) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        when (Types.getRawType(type)) {
            Document::class.java -> DocumentAdapter(moshi)
            DocumentResponse::class.java -> object : JsonAdapter<DocumentResponse>() {
                private val documents = DocumentAdapter(moshi)
                override fun fromJson(reader: JsonReader) = DocumentResponse(documents.fromJson(reader))
                override fun toJson(writer: JsonWriter, value: DocumentResponse?) = documents.toJson(writer, value?.document)
            }
            else -> null
        }

    private inner class DocumentAdapter(private val moshi: Moshi) : JsonAdapter<Document<ApiResource>>() {
        override fun fromJson(reader: JsonReader): Document<ApiResource>? {
            val data = (reader.readJsonValue() as? Map<*, *>)?.get("data") as? Map<*, *> ?: return null
            val model = types.firstOrNull { it.getAnnotation(ApiResourceType::class.java)?.type == data["type"] }
                ?: return Document()
            val resource = moshi.adapter<ApiResource>(model).fromJsonValue(data["attributes"] ?: emptyMap<String, Any?>())
            resource?.id = data["id"] as? String ?: ""
            resource?.resourceType = data["type"] as? String
            return Document<ApiResource>().apply { this.data = resource }
        }

        override fun toJson(writer: JsonWriter, value: Document<ApiResource>?) {
            val resource = value?.data
            val data = resource?.let {
                mapOf(
                    "type" to it.javaClass.getAnnotation(ApiResourceType::class.java)?.type,
                    "id" to it.id.ifEmpty { null },
                    "attributes" to moshi.adapter<ApiResource>(it.javaClass).toJsonValue(it),
                )
            }
            moshi.adapter(Any::class.java).toJson(writer, mapOf("data" to data))
        }
    }
}
