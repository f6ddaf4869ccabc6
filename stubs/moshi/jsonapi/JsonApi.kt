/*
 * The moshi-jsonapi names that the mobility-option models use, handing on to the JSON:API stand-in in stubs/jsonapi:
 * the type annotation, the resource base class, and a to-one relationship by its type and id.
 */
package moshi.jsonapi

typealias JsonApi = jsonapi.ApiResourceType

typealias Resource = jsonapi.ApiResource

class HasOne<T : jsonapi.ApiResource>(val type: String? = null, val id: String? = null) {
    /** The related resource's identifier: its type and id. */
    fun get(): HasOne<T> = this
}
