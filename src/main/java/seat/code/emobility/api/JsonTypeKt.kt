@file:JvmName("JsonTypeKt")

package seat.code.emobility.api

import moshi.jsonapi.HasMany
import moshi.jsonapi.HasOne
import moshi.jsonapi.Resource
import moshi.jsonapi.ResourceIdentifier

/**
 * Converts list of ids to JSON-API array
 */
infix fun String.hasMany(ids: List<String>): HasMany<Resource> =
    HasMany<Resource>(*ids.map { ResourceIdentifier(this, it) }.toTypedArray())

/**
 * Converts id to JSON-API string
 */
infix fun String.hasOne(id: String): HasOne<Resource> = HasOne<Resource>(this, id)
