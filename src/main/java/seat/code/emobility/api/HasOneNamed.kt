package seat.code.emobility.api

import moshi.jsonapi.HasOne
import moshi.jsonapi.Resource

/** The named-argument form of [hasOne]: the relationship [name] holding the id [value]. */
fun hasOne(name: String, value: String): HasOne<Resource> = name hasOne value
