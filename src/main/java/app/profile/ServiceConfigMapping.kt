/*
 * Converts the API service configuration into the domain ServiceConfiguration, mapping each field
 * and document type one to one through two private mappers, then dropping UNKNOWN document types.
 */
package app.profile

import seat.code.emobility.api.projectconfiguration.model.ConfigurationDocumentTypeApiModel
import seat.code.emobility.api.projectconfiguration.model.ConfigurationFieldTypeApiModel
import seat.code.emobility.api.projectconfiguration.model.ServiceConfigurationApiModel

/**
 * This is an exhaustive when expression, so a new API constant fails compilation until it is
 * mapped here.
 */
private fun ConfigurationDocumentTypeApiModel.toDocumentType() =
        when (this) {
            ConfigurationDocumentTypeApiModel.ID_CARD -> DocumentType.ID_CARD
            ConfigurationDocumentTypeApiModel.DRIVING_LICENSE -> DocumentType.DRIVING_LICENSE
            ConfigurationDocumentTypeApiModel.SELF_PORTRAIT -> DocumentType.SELF_PORTRAIT
            ConfigurationDocumentTypeApiModel.SIGNED_LETTER -> DocumentType.SIGNED_LETTER
            ConfigurationDocumentTypeApiModel.UNKNOWN -> DocumentType.UNKNOWN
        }

private fun ConfigurationFieldTypeApiModel.toFieldType() =
        when (this) {
            ConfigurationFieldTypeApiModel.NAME -> FieldType.NAME
            ConfigurationFieldTypeApiModel.SURNAME -> FieldType.SURNAME
            ConfigurationFieldTypeApiModel.BIRTH_DATE -> FieldType.BIRTH_DATE
            ConfigurationFieldTypeApiModel.ADDRESS -> FieldType.ADDRESS
            ConfigurationFieldTypeApiModel.UNKNOWN -> FieldType.UNKNOWN
        }

fun ServiceConfigurationApiModel.toServiceConfiguration(): ServiceConfiguration {
    // A null list stays null, and unknown field types are kept, unlike documents.
    val fields = this.fields?.map { it.toFieldType() }
    // For example, [ID_CARD, UNKNOWN] gives [ID_CARD], a null list gives null, and an all-UNKNOWN
    // list gives an empty list.
    val documents =
            this.documents
                    ?.map { it.toDocumentType() }
                    ?.filter { it != DocumentType.UNKNOWN } // keep supported documents only
    return ServiceConfiguration(fields, documents)
}
