/*
 * Turns a field configuration into person data, copying value and label and translating its kind
 * into a field type, with a null or unmatched kind becoming UNKNOWN.
 */
package app.mapper2

import configuration.FieldConfiguration
import configuration.FieldKind
import profile.FieldType
import profile.PersonData

internal fun FieldConfiguration.toPersonData(): PersonData = PersonData(
    fieldType = type.toFieldType(),
    value = value,
    label = label
)

private fun FieldKind?.toFieldType(): FieldType = when (this) {
    FieldKind.NAME -> FieldType.NAME
    FieldKind.SURNAME -> FieldType.SURNAME
    FieldKind.BIRTH_DATE -> FieldType.BIRTH_DATE
    FieldKind.ADDRESS -> FieldType.ADDRESS
    else -> FieldType.UNKNOWN
}
