package configuration

/** A personal field that the project's configuration asks for: its kind, the value it starts with and its label. */
data class FieldConfiguration(
    val type: FieldKind?,
    val value: String?,
    val label: String?,
)

/** The kinds of personal field: the profile's field types. */
typealias FieldKind = profile.ProfileFieldType
