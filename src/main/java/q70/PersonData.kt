package q70

import app.profile.FieldType
import java.io.Serializable

/** A field that the create-profile form asks for: its type, the value it starts with and, when set, its label. */
data class PersonData(
    val fieldType: FieldType,
    val value: String?,
    val label: String?,
) : Serializable
