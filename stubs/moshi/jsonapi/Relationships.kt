/*
 * The moshi-jsonapi names of a to-many relationship that `seat.code.emobility.api.JsonTypeKt` builds, beside the
 * to-one `HasOne` of JsonApi.kt: a resource's identifier (its type and id) and the list of those.
 */
package moshi.jsonapi

class ResourceIdentifier(val type: String?, val id: String?)

class HasMany<T : jsonapi.ApiResource>(vararg identifiers: ResourceIdentifier) {
    val identifiers: List<ResourceIdentifier> = identifiers.toList()
}
