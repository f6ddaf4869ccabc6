/*
 * Lists the personal-data field kinds, mapped to upper-case wire strings such as "BIRTH_DATE";
 * UNKNOWN has no serialized name.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

enum class ConfigurationFieldTypeApiModel {
    @SerializedName(name = "NAME")
    NAME,
    @SerializedName(name = "SURNAME")
    SURNAME,
    @SerializedName(name = "BIRTH_DATE")
    BIRTH_DATE,
    @SerializedName(name = "ADDRESS")
    ADDRESS,
    UNKNOWN
}
