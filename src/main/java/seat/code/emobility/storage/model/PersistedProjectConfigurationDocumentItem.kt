/*
 * Describes one document entry; name, type and parts are nullable, while the optional and editable
 * flags are not.
 */
package seat.code.emobility.storage.model

data class PersistedProjectConfigurationDocumentItem(
    val name: String?,
    val type: PersistedDocumentType?,
    val optional: Boolean,
    val editable: Boolean,
    val parts: List<PersistedProjectConfigurationDocumentPartsItem>?
)
