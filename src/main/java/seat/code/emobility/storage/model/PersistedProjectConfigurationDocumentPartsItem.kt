/*
 * Names one part of a document entry, with nullable type and name strings.
 */
package seat.code.emobility.storage.model

data class PersistedProjectConfigurationDocumentPartsItem(val type: String?, val name: String?)
