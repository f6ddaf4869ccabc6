/*
 * Lists the document kinds a project configuration can name, each written as the same upper-case
 * wire string; UNKNOWN has no serialized name.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

enum class ConfigurationDocumentTypeApiModel {
    @SerializedName(name = "ID_CARD")
    ID_CARD,
    @SerializedName(name = "DRIVING_LICENSE")
    DRIVING_LICENSE,
    @SerializedName(name = "SELF_PORTRAIT")
    SELF_PORTRAIT,
    @SerializedName(name = "SIGNED_LETTER")
    SIGNED_LETTER,
    UNKNOWN
}
