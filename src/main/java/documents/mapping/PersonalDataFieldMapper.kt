/*
 * Maps a nullable remote profile field type to the local one; null and values not listed become
 * UNKNOWN.
 */
package documents.mapping

import profile.ProfileFieldType
import app.profile.FieldType

fun FieldType?.toFieldType() = when (this) {
    FieldType.NAME -> ProfileFieldType.NAME
    FieldType.SURNAME -> ProfileFieldType.SURNAME
    FieldType.BIRTH_DATE -> ProfileFieldType.BIRTH_DATE
    FieldType.ADDRESS -> ProfileFieldType.ADDRESS
    else -> ProfileFieldType.UNKNOWN
}
