/*
 * Describes one personal-data field by its kind and whether it may be skipped or edited; the
 * validation string is kept exactly as given.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

data class FieldApiModel(
    @SerializedName(name = "name") val name: FieldTypeApiModel? = null,
    @SerializedName(name = "optional") val optional: Boolean = false,
    @SerializedName(name = "editable") val editable: Boolean = false,
    @SerializedName(name = "validation") val validation: String? = null
)
