/*
 * Describes one menu entry: a type, an optional label and URL, and a visibility flag that defaults
 * to false.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

/**
 * Only type has no SerializedName annotation, and it defaults to the empty string.
 */
data class MenuItemApiModel(
    val type: String = "",
    @SerializedName(name = "label") val label: String? = null,
    @SerializedName(name = "url") val url: String? = null,
    @SerializedName(name = "visible") val visible: Boolean = false
)
