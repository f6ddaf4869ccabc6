/*
 * Describes one document by its name, kind and parts, and whether it may be skipped or edited;
 * every property has a default, so it builds with no arguments.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

data class DocumentApiModel(
    @SerializedName(name = "name") val name: String? = null,
    @SerializedName(name = "type") val type: DocumentTypeApiModel? = null,
    @SerializedName(name = "optional") val optional: Boolean = false,
    @SerializedName(name = "editable") val editable: Boolean = false,
    @SerializedName(name = "parts") val parts: List<DocumentPartsApiModel>? = null
)
