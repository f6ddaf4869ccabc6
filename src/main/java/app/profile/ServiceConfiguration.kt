/*
 * Required field and document types of a service; each list defaults to null.
 */
package app.profile

data class ServiceConfiguration(val fields: List<FieldType>? = null, val documents: List<DocumentType>? = null)
