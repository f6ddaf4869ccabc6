/*
 * Holds the same field kinds as ConfigurationFieldTypeApiModel, but with camel-case wire names, so
 * BIRTH_DATE is written "birthDate".
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName

enum class FieldTypeApiModel {
    @SerializedName(name = "name")
    NAME,
    @SerializedName(name = "surname")
    SURNAME,
    @SerializedName(name = "birthDate")
    BIRTH_DATE,
    @SerializedName(name = "address")
    ADDRESS,
    UNKNOWN
}
