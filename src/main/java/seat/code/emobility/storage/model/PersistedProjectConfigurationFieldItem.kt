package seat.code.emobility.storage.model

/**
 * Stored representation of a project configuration field
 *
 * @property name Field type
 * @property optional Whether the field is optional
 * @property editable Whether the field is editable
 * @property validation Optional validation rule
 */
data class PersistedProjectConfigurationFieldItem(
    val name: PersistedFieldType?,
    val optional: Boolean,
    val editable: Boolean,
    val validation: String?
)
