/*
 * Names one part of a document; both values are nullable plain strings rather than enums.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

data class DocumentPartsApiModel(
    @SerializedName(name = "type") val type: String? = null,
    @SerializedName(name = "name") val name: String? = null
)
