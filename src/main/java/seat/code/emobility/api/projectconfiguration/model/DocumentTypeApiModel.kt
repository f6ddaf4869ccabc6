/*
 * Lists document kinds, including the back side of the ID card, which
 * ConfigurationDocumentTypeApiModel does not list.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

enum class DocumentTypeApiModel {
    @SerializedName(name = "ID_CARD")
    ID_CARD,
    /**
     * The Kotlin name ID_CARD_BACK and the wire name "ID_CARD_BACKSIDE" differ.
     */
    @SerializedName(name = "ID_CARD_BACKSIDE")
    ID_CARD_BACK,
    @SerializedName(name = "DRIVING_LICENSE")
    DRIVING_LICENSE,
    @SerializedName(name = "SELF_PORTRAIT")
    SELF_PORTRAIT,
    @SerializedName(name = "SIGNED_LETTER")
    SIGNED_LETTER,
    UNKNOWN
}
